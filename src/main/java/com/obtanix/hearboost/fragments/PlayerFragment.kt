/*
 * Plays a single audio item, passed in the arguments under "file", and offers rename, share,
 * delete, transcription and hand-off to another app. onViewCreated creates the MediaPlayer, and
 * initPlayer sets its source and prepares it asynchronously. The prepared listener stores the
 * duration, uses it as the seek bar maximum, and rewinds. syncUI starts or stops a 100 ms RxJava
 * polling loop that copies the playback position into the seek bar, and it swaps the play/pause
 * icon. Every start or pause is followed by syncUI so the loop and icon match the player. The host
 * activity must implement FragmentCallback, which is asked to close this screen.
 */
package com.obtanix.hearboost.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.obtanix.hearboost.R
import com.obtanix.hearboost.databinding.FragmentPlayerBinding
import com.obtanix.hearboost.transcription.TranscriptionDialog
import com.obtanix.hearboost.utils.Audio
import com.obtanix.hearboost.utils.FileOption
import com.obtanix.hearboost.utils.deleteFile
import com.obtanix.hearboost.utils.openApp
import com.obtanix.hearboost.utils.renameFile
import com.obtanix.hearboost.utils.showKeyboard
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.URLConnection
import java.util.concurrent.TimeUnit
import timber.log.Timber

class PlayerFragment : Fragment(R.layout.fragment_player) {
    private val binding: FragmentPlayerBinding by viewBinding(FragmentPlayerBinding::bind)
    private lateinit var mediaPlayer: MediaPlayer
    /**
     * Track length in milliseconds, taken from the prepared player. It stays 0 until preparation
     * finishes, so rewind and fast-forward jump by nothing before then.
     */
    private var duration = 0
    /**
     * Holds the polling subscription created in syncUI, which clears it before adding a new one.
     */
    private val compositeDisposable = CompositeDisposable()
    private lateinit var file: Audio
    private lateinit var callback: FragmentCallback

    /**
     * Implemented by the host activity. It is called to pop this fragment after a close tap or a
     * successful delete.
     */
    interface FragmentCallback {
        fun closeTopFragment()
    }

    /**
     * The launcher is created as a field initializer so it is registered before the fragment
     * starts. It is handed to deleteFile, and a RESULT_OK from the launched request closes the
     * fragment.
     */
    private val deleteFileResult: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                callback.closeTopFragment()
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement FragmentCallback makes this cast throw ClassCastException
        // on attach.
        callback = context as FragmentCallback
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The non-null assertion throws if the caller did not supply the "file" argument.
        file = requireArguments().getParcelable("file")!!

        binding.seekBarPlayerFragment.apply {
            progressTintList = ColorStateList.valueOf(Color.parseColor("#749fe7"))
        }

        // Audio attributes are applied here, before initPlayer sets the data source.
        mediaPlayer = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA).build()
            )
        }

        initPlayer()

        binding.seekBarPlayerFragment.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Seek bar units and player positions are both milliseconds, because the prepared
                // listener sets max to duration.
                if (fromUser) mediaPlayer.seekTo(progress)
                // Text only changes while playing or during a drag. Programmatic progress changes
                // while paused leave the label alone.
                updateProgressText(fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Playback is paused while the thumb is held. Releasing it always resumes
                // playback, even if the track was paused before, and restarts polling.
                mediaPlayer.pause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mediaPlayer.start()
                syncUI()
            }
        })

        // resetPlayer leaves the player paused at 0, so playback is started again here to replay
        // from the beginning.
        binding.buttonGoToBegginingPlayerFragment.setOnClickListener {
            resetPlayer()
            mediaPlayer.start()
            syncUI()
        }

        // This also calls resetPlayer, so the track ends up paused at 0 rather than at its end.
        binding.buttonGoToEndPlayerFragment.setOnClickListener {
            resetPlayer()
        }

        binding.buttonRewindPlayerFragment.setOnClickListener {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
            }
            // The jump is a tenth of the track. For a 90000 ms track at 4000 ms, 4000 - 9000 =
            // -5000, which is clamped to 0, and playback then resumes.
            val tenPercentInMilis = (duration / 10)
            val resultCurrentTime = mediaPlayer.currentPosition - tenPercentInMilis
            if (resultCurrentTime < 0) {
                mediaPlayer.seekTo(0)
            } else {
                mediaPlayer.seekTo(resultCurrentTime)
            }
            mediaPlayer.start()
            syncUI()
        }

        binding.buttonFastForwardPlayerFragment.setOnClickListener {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
            }
            val tenPercentInMilis = (duration / 10)
            // With the same 90000 ms track at 85000 ms, 85000 + 9000 = 94000 exceeds the duration,
            // so the seek goes to 90000 before playback resumes.
            val resultCurrentTime = mediaPlayer.currentPosition + tenPercentInMilis
            if (resultCurrentTime > duration) {
                mediaPlayer.seekTo(duration)
            } else {
                mediaPlayer.seekTo(resultCurrentTime)
            }
            mediaPlayer.start()
            syncUI()
        }

        binding.buttonPlayStopPlayerFragment.setOnClickListener {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
            } else {
                mediaPlayer.start()
            }
            // syncUI starts polling and shows the pause icon when playing, or stops polling and
            // shows the play icon when paused.
            syncUI()
        }

        binding.buttonClosePlayerFragment.setOnClickListener {
            callback.closeTopFragment()
        }

        binding.buttonRenamePlayerFragment.setOnClickListener {
            showRenameDialog()
        }

        binding.buttonSharePlayerFragment.setOnClickListener {
            showFileSharePicker()
        }

        binding.buttonDeletePlayerFragment.setOnClickListener {
            showDeleteFileDialog()
        }

        binding.buttonMasterPlayerFragment.setOnClickListener {
            // Passes the file's URI with the AUDIO_MASTER option to openApp.
            openApp(requireContext(), file.uri, FileOption.AUDIO_MASTER)
        }

        binding.buttonTranscribe.setOnClickListener {
            // Pause playback if playing
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
            }

            // Open transcription dialog
            TranscriptionDialog.newInstance(file)
                .show(
                    parentFragmentManager,
                    TranscriptionDialog.TAG
                )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initPlayer() {
        binding.textViewFileNamePlayerFragment.text = file.name

        try {
            Timber.i("Play file: ${file.uri}")
            // If setting the source fails, a toast is shown and the method returns early. No
            // listeners are set and the player is never prepared.
            mediaPlayer.setDataSource(requireContext(), file.uri)
        } catch (e: Exception) {
            Timber.e(e)
            Toast.makeText(
                requireContext(),
                getString(R.string.start_player_error),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // The listener is attached before prepareAsync so the prepared callback cannot be missed.
        mediaPlayer.setOnPreparedListener {
            duration = mediaPlayer.duration
            binding.seekBarPlayerFragment.max = duration
            resetPlayer()
        }

        // Returns immediately, and the listener above fires once the player is ready.
        mediaPlayer.prepareAsync()

        // At completion the track is rewound to 0 and paused, and resetPlayer's syncUI stops the
        // polling loop.
        mediaPlayer.setOnCompletionListener {
            resetPlayer()
        }
    }

    private fun updateProgressText(fromUser: Boolean) {
        // Both values are milliseconds: the thumb position and the prepared duration.
        if (mediaPlayer.isPlaying || fromUser) {
            binding.textViewProgressPlayerFragment.text = getCurrentSecondsAndMinutesTrackPositionString(
                binding.seekBarPlayerFragment.progress, duration
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground pauses playback, and syncUI then cancels polling and shows the
        // play icon.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        }

        syncUI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the native player. A new one is created the next time onViewCreated runs.
        mediaPlayer.release()
    }

    private fun syncUI() {
        try {
            // Clearing disposes the previous interval, so at most one polling loop runs at a time.
            compositeDisposable.clear()
        } catch (e: Exception) {

        }

        if (mediaPlayer.isPlaying) {
            // Emits at once and then every 100 ms on the io scheduler, with results delivered on
            // the main thread so views can be touched. Each programmatic progress set triggers
            // onProgressChanged with fromUser false, which refreshes the label while playing.
            Observable.interval(0, 100, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onNext(t: Long) {
                        // The loop keeps copying the position until the next syncUI call clears
                        // it.
                        binding.seekBarPlayerFragment.progress = mediaPlayer.currentPosition
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
            binding.buttonPlayStopPlayerFragment.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.controls_pause
                )
            )
        } else {
            binding.buttonPlayStopPlayerFragment.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.controls_play
                )
            )
        }
    }

    private fun resetPlayer() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        }
        // Rewinds both the player and the seek bar. The label uses the seek bar max, which equals
        // the duration after preparation.
        mediaPlayer.seekTo(0)
        binding.seekBarPlayerFragment.progress = 0

        binding.textViewProgressPlayerFragment.text = getCurrentSecondsAndMinutesTrackPositionString(
            0, binding.seekBarPlayerFragment.max
        )

        syncUI()
    }

    private fun showFileSharePicker() {
        val shareIntent = Intent(Intent.ACTION_SEND)
        // The MIME type is guessed from the file name's extension, and the result can be null for
        // unknown extensions.
        val mimeType = URLConnection.guessContentTypeFromName(file.name)
        shareIntent.type = mimeType
        shareIntent.putExtra(Intent.EXTRA_STREAM, file.uri)
        // These flags let the receiving app read and write the URI passed in EXTRA_STREAM.
        shareIntent.addFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION
                    or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        val chooser = Intent.createChooser(shareIntent, getString(R.string.share_file))
        startActivity(chooser)
    }

    @SuppressLint("DefaultLocale")
    private fun getCurrentSecondsAndMinutesTrackPositionString(currentProgress: Int, maxProgress: Int): String {
        // Uses the first configured locale for number formatting.
        val locale = requireContext().resources.configuration.locales[0]

        // Minutes are not wrapped into hours. For 125000 and 3600500 ms, the seconds are 125 and
        // 3600, giving "02:05 / 60:00".
        val currentTotalSeconds = currentProgress / 1000
        val currentMinutes = currentTotalSeconds / 60
        val currentSeconds = currentTotalSeconds % 60

        val maxTotalSeconds = maxProgress / 1000
        val maxMinutes = maxTotalSeconds / 60
        val maxSeconds = maxTotalSeconds % 60

        val currentMinFormatter = String.format(locale, "%02d", currentMinutes)
        val currentSecFormatter = String.format(locale, "%02d", currentSeconds)
        val maxMinFormatter = String.format(locale, "%02d", maxMinutes)
        val maxSecFormatter = String.format(locale, "%02d", maxSeconds)
        return String.format(
            locale,
            "%s:%s / %s:%s", currentMinFormatter,
            currentSecFormatter, maxMinFormatter, maxSecFormatter
        )
    }

    private fun showRenameDialog() {
        val builder = AlertDialog.Builder(requireContext())
        val viewInflated: View = layoutInflater.inflate(R.layout.custom_dialog, null)
        val input = viewInflated.findViewById<EditText>(R.id.file_name_input)
        // Only the base name is editable, and the original extension is re-appended when the
        // dialog is confirmed.
        val fileNameWithoutExtension = File(file.name).nameWithoutExtension
        val extension = File(file.name).extension
        input.setText(fileNameWithoutExtension)
        builder.setView(viewInflated)

        // Set focus to the EditText
        viewInflated.post {
            // Runs after the view is attached, so the keyboard can open and the text can be
            // selected.
            builder.context.showKeyboard(input)
            input.selectAll()
        }

        builder.setTitle(R.string.rename_dialog_title)
        builder.setMessage(R.string.rename_dialog_message)
        builder.setPositiveButton(R.string.done) { dialog, _ ->
            val newFileName = "${input.text}.$extension"
            if (input.text.isNotEmpty()) {
                renameFile(requireContext(), file.uri, newFileName)
                // Only the label is updated here, while the file object keeps its earlier name.
                binding.textViewFileNamePlayerFragment.text = newFileName
            } else {
                Toast.makeText(
                    builder.context,
                    getString(R.string.rename_file_error_empty),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // The dialog is dismissed whether or not a rename happened.
            dialog.dismiss()
        }
        builder.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }

    private fun showDeleteFileDialog() {
        // Skips the dialog when the fragment is detached, since requireContext would throw.
        if (isAdded && context != null) {
            val alertDialog = AlertDialog.Builder(requireContext())
            alertDialog.setTitle(getString(R.string.delete_dialog_title))
            alertDialog.setMessage(getString(R.string.delete_dialog_message))
            alertDialog.setPositiveButton(android.R.string.yes) { _, _ ->
                if (deleteFile(requireContext(), file.uri, deleteFileResult)) {
                    callback.closeTopFragment()
                }
            }
            alertDialog.setNegativeButton(R.string.cancel, null)
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert)
            alertDialog.show()
        }
    }
}
