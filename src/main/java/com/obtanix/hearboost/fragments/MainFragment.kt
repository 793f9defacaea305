/*
 * Runs the main screen's controls against the audio service and enforces the free listening limit.
 * onCreate binds the service; once connected, showService copies the service's gain, filter,
 * equalizer, listening and recording state into the views, and the view listeners send changes
 * back. Listening passes the start button's checks (wait time, headphones), then starts the
 * foreground service; without full access a timer ends it after FREE_LISTENING_TIME and stores
 * when the wait ends. Recording opens a file descriptor the service writes to, with a one-second
 * timer for the display. onDestroy stops what the fragment owns and unbinds.
 */
package com.obtanix.hearboost.fragments

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Bundle
import android.os.IBinder
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.obtanix.hearboost.Constants
import com.obtanix.hearboost.R
import com.obtanix.hearboost.databinding.FragmentMainBinding
import com.obtanix.hearboost.service.AudioService
import com.obtanix.hearboost.service.AudioServiceInterface
import com.obtanix.hearboost.utils.CommonSharedPreferences
import com.obtanix.hearboost.utils.OnSeekBarChangeListenerAdapter
import com.obtanix.hearboost.utils.getCurrentSecondsAndMinutesTrackPositionString
import com.obtanix.hearboost.utils.prepareFile
import com.synetra.equalizer.LoadEqualizerPresetDialog
import com.synetra.equalizer.SaveEqualizerPresetDialog
import com.synetra.payments.PaymentProcessor
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * The main screen: start and stop listening, gain, voice filter, recording and the equalizer. It
 * talks to AudioService only through AudioServiceInterface.
 */
class MainFragment : Fragment(R.layout.fragment_main), ResumableFragment, AudioService.AudioServiceCallback {

    private val binding by viewBinding(FragmentMainBinding::bind)
    private val preferences: CommonSharedPreferences by inject()

    private lateinit var callback: FragmentCallback
    /**
     * Set on connect, cleared on disconnect and in onDestroy; every use goes through ?. or an
     * early return.
     */
    private var audioService: AudioServiceInterface? = null
    /**
     * Owns the descriptor whose raw fd the service writes to; closeRecording closes it.
     */
    private var recordingFile: ParcelFileDescriptor? = null
    /**
     * The interval's tick count, in seconds; a stop leaves it as is, and a new recording's first
     * tick sets it to 0.
     */
    private var recordedSeconds = 0L

    /**
     * The free listening time of a user without full access. It, the service connection and the
     * recording live with the fragment, so leaving the screen for Recordings and back keeps them.
     */
    private val freeListening = CompositeDisposable()
    private val recordTimer = CompositeDisposable()

    interface FragmentCallback {
        fun launchNoHeadPhonesFragment()
        fun launchInfoFragment()
        fun launchRecordingsFragment()
        fun launchWaitFragment()
    }

    /**
     * The connection may come before the view exists or before resume, so it calls onForeground
     * only when resumed and draws only with a view; otherwise onResume and onViewCreated do it.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder) {
            val audioService = (service as AudioService.LocalBinder).getAudioService()
            this@MainFragment.audioService = audioService
            audioService.setCallback(this@MainFragment)
            if (isResumed) audioService.onForeground()
            if (view != null) showService(audioService)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            audioService = null
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as FragmentCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound in onCreate and unbound in onDestroy, so the connection outlasts view recreation;
        // BIND_AUTO_CREATE creates the service if needed.
        requireContext().bindService(audioServiceIntent(), connection, Context.BIND_AUTO_CREATE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.layoutStartStop.setOnClickListener { onStartStopClicked() }
        binding.imageViewInfo.setOnClickListener { callback.launchInfoFragment() }
        binding.imageViewRecordingsBurger.setOnClickListener { callback.launchRecordingsFragment() }

        binding.seekBarVolume.setOnSeekBarChangeListener(object : OnSeekBarChangeListenerAdapter() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Ten progress steps per gain unit: progress 15 sets gain 1.5. It also fires when
                // showService sets progress, sending the service its own gain back.
                audioService?.setGain(progress / GAIN_STEPS)
                showGain(progress / GAIN_STEPS)
            }
        })
        // Also fires when showService changes isChecked, sending the service the state it
        // reported.
        binding.switchVoiceFilter.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) audioService?.turnVoiceFilterOn() else audioService?.turnVoiceFilterOff()
        }
        binding.buttonRecord.setOnClickListener { toggleRecording() }

        val equalizer = binding.layoutEqualizer.equalizer
        equalizer.setupEqViews()
        binding.buttonShowEq.setOnClickListener {
            binding.layoutEqualizer.root.isVisible = !binding.layoutEqualizer.root.isVisible
        }
        binding.layoutEqualizer.equalizerLoad.setOnClickListener {
            LoadEqualizerPresetDialog().apply {
                onSelectPresetListener = { equalizer.setEQValues(it.getEqualizerSettings()) }
            }.show(childFragmentManager, "LoadEqualizerPresetDialog")
        }
        binding.layoutEqualizer.equalizerSave.setOnClickListener {
            SaveEqualizerPresetDialog.newInstance(equalizer.equalizerSettings)
                .show(childFragmentManager, "SaveEqualizerPresetDialog")
        }
        binding.layoutEqualizer.equalizerReset.setOnClickListener { equalizer.setEQDefaultValues() }
        audioService?.let { showService(it) } ?: showListening(false)
    }

    override fun onResume() {
        super.onResume()
        // Paired with onBackground in onPause, so the service hears each resume and pause while
        // connected.
        audioService?.onForeground()
    }

    override fun onPause() {
        super.onPause()
        audioService?.onBackground()
    }

    override fun onFragmentResume() {
        // Redraws from the service, whose state may have changed while another screen or popup was
        // on top.
        audioService?.let { showService(it) }
    }

    override fun onDestroy() {
        // a free listening session ends with the fragment that times it
        if (freeListening.size() > 0 && audioService?.isListening() == true) toggleStartStop()
        freeListening.clear()
        // the engine writes to the file until recordingOff
        if (audioService?.isRecording() == true) audioService?.recordingOff()
        // Closes the descriptor and timer even when recording was already off.
        closeRecording()
        // Cleared before unbinding, so the service keeps no reference to this fragment.
        audioService?.setCallback(null)
        audioService = null
        requireContext().unbindService(connection)
        super.onDestroy()
    }

    /**
     * Starts or stops listening, without the headphone check; the host calls it after the user
     * chose to continue without headphones.
     */
    fun toggleStartStop() {
        val service = audioService ?: return
        if (service.isListening()) {
            service.stopListening()
            // Same cleanup as a stop from the notification: stops the service, the free timer and
            // any recording.
            onStopListening()
        } else {
            startListening(service)
        }
    }

    /**
     * Called by the service when the notification's stop action stopped listening, and after this
     * screen stopped it.
     */
    override fun onStopListening() {
        // Ends the started service; the binding from onCreate keeps it alive while this fragment
        // exists.
        requireContext().stopService(audioServiceIntent())
        // Disposes a pending free-time timer, so stopping early stores no wait.
        freeListening.clear()
        closeRecording()
        showListening(false)
    }

    private fun onStartStopClicked() {
        val service = audioService ?: return
        // Stopping is always allowed; a running wait blocks starting before headphones are
        // checked, and only then does a missing headset open the warning.
        when {
            service.isListening() -> toggleStartStop()
            isWaiting() -> callback.launchWaitFragment()
            !headphonesConnected() -> callback.launchNoHeadPhonesFragment()
            else -> toggleStartStop()
        }
    }

    private fun startListening(service: AudioServiceInterface) {
        val context = requireContext()
        // Started, not only bound, so it runs on after unbinding until onStopListening stops it.
        ContextCompat.startForegroundService(context, audioServiceIntent())
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The device's native output rate and frames per buffer come as strings; a missing or
        // non-numeric value falls back to 48000 Hz and 256 frames.
        val sampleRate = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)?.toIntOrNull()
            ?: DEFAULT_SAMPLE_RATE
        val bufferSize = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER)?.toIntOrNull()
            ?: DEFAULT_BUFFER_SIZE
        service.startListening(sampleRate, bufferSize)
        if (!hasFullAccess()) {
            // The timer fires on the main thread, so onFreeListeningOver can touch views and
            // fragments.
            freeListening.add(
                Observable.timer(Constants.FREE_LISTENING_TIME, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe { onFreeListeningOver() }
            )
        }
        showListening(true)
    }

    /**
     * The free listening time is used up: listening stops and the user waits WAIT_TIME.
     */
    private fun onFreeListeningOver() {
        toggleStartStop()
        // Example: ending at time T stores T + 900,000 ms, and isWaiting blocks starting for the
        // next 15 minutes.
        waitPreferences().edit()
            .putLong("endTime", System.currentTimeMillis() + Constants.WAIT_TIME)
            .apply()
        // with the screen off the wait screen can't be added now; start opens it later
        if (!parentFragmentManager.isStateSaved) callback.launchWaitFragment()
    }

    /**
     * With no stored end time the default 0 is in the past, so there is no wait; full access
     * ignores any stored wait.
     */
    private fun isWaiting() =
        !hasFullAccess() && waitPreferences().getLong("endTime", 0) > System.currentTimeMillis()

    private fun waitPreferences() = requireActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE)

    /**
     * Either the stored flag or the payments library's current premium state grants full access.
     */
    private fun hasFullAccess() = preferences.fullAccessAvailable || PaymentProcessor.isPremiumActive()

    private fun headphonesConnected(): Boolean {
        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Only the four HEADPHONES types count; a phone with only its speaker has none.
        return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any { it.type in HEADPHONES }
    }

    private fun toggleRecording() {
        val service = audioService ?: return
        if (service.isRecording()) {
            service.recordingOff()
            // recordingOff runs first, so the service stops writing before its descriptor closes.
            closeRecording()
            return
        }
        val context = requireContext()
        // No uri or no descriptor: nothing starts and the button stays as it was.
        val uri = prepareFile(context) ?: return
        val file = context.contentResolver.openFileDescriptor(uri, "w") ?: return
        recordingFile = file
        service.recordingOn(file.fd)
        // No initial delay, so the first tick is 0 at once, then one each second on the main
        // thread.
        recordTimer.add(
            Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe { seconds ->
                recordedSeconds = seconds
                showRecording(true)
            }
        )
    }

    private fun closeRecording() {
        recordTimer.clear()
        recordingFile?.close()
        recordingFile = null
        showRecording(false)
    }

    private fun showService(service: AudioServiceInterface) {
        val equalizer = binding.layoutEqualizer.equalizer
        equalizer.listener = null
        equalizer.setEQValues(service.getEqualizerSetting())
        val equalizerAvailable = preferences.equalizerAvailable || hasFullAccess()
        // without access nothing on the equalizer panel, Load and Reset included, reaches the engine
        if (equalizerAvailable) equalizer.listener = { service.setEqualizerSettings(it) }
        // Example: without access the panel is inactive at 0.3 alpha; with it, fully opaque at 1.
        equalizer.setEQActiveNonActive(equalizerAvailable, if (equalizerAvailable) 1f else INACTIVE_ALPHA)
        // Each redraw reapplies the panel's settings to the service, or turns effects off without
        // access.
        if (equalizerAvailable) service.setEqualizerSettings(equalizer.equalizerSettings) else service.onFxOff()

        val gain = service.gain()
        // Inverse of the seek bar mapping: gain 1.5 becomes progress 15.
        binding.seekBarVolume.progress = (gain * GAIN_STEPS).roundToInt()
        showGain(gain)
        binding.switchVoiceFilter.isChecked = service.isVoiceFilterOn()
        showListening(service.isListening())
        showRecording(service.isRecording())
    }

    /** The show functions draw on the view while there is one; showService redraws a new one. */
    private fun showListening(listening: Boolean) {
        if (view == null) return
        binding.imageViewStartStopListening.setImageResource(
            if (listening) R.drawable.controls_pause else R.drawable.controls_play
        )
        binding.textViewListen.setText(if (listening) R.string.stop_listening else R.string.start_listening)
        binding.buttonRecord.isEnabled = listening
    }

    private fun showRecording(recording: Boolean) {
        if (view == null) return
        binding.buttonRecord.setText(if (recording) R.string.stop_recording else R.string.record)
        binding.textViewRecordTimer.isVisible = recording
        binding.textViewRecordTimer.text =
            getCurrentSecondsAndMinutesTrackPositionString(requireContext(), recordedSeconds * 1000)
    }

    private fun showGain(gain: Float) {
        binding.textViewGainValue.text = getString(R.string.gain_value, gain)
    }

    /**
     * One explicit intent for bind, start and stop, so all reach the same service.
     */
    private fun audioServiceIntent() = Intent(requireContext(), AudioService::class.java)

    private companion object {
        const val GAIN_STEPS = 10f
        const val INACTIVE_ALPHA = 0.3f
        const val DEFAULT_SAMPLE_RATE = 48000
        const val DEFAULT_BUFFER_SIZE = 256
        val HEADPHONES = setOf(
            AudioDeviceInfo.TYPE_WIRED_HEADSET,
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
            AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
            AudioDeviceInfo.TYPE_USB_HEADSET
        )
    }
}
