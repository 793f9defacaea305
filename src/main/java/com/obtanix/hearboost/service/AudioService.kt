/*
 * Bound service that runs the native audio effect and keeps it alive while listening. onCreate
 * loads or creates the persisted equalizer settings and builds the native wrapper; clients bind
 * through LocalBinder to reach AudioServiceInterface, and most calls pass straight through to the
 * wrapper. startListening promotes the service to foreground with the stop notification and takes
 * a partial wake lock. stopListening undoes both, whether a client calls it or the notification's
 * stop action arrives in onStartCommand, which then tells the registered callback.
 */
package com.obtanix.hearboost.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.PowerManager

import com.obtanix.hearboost.notification.LocalNotificationManager
import com.synetra.equalizer.EqualizerSettings
import com.google.gson.Gson

import timber.log.Timber

class AudioService : Service(), AudioServiceInterface {

    /**
     * Set in onCreate, so interface calls are valid only after the service has been created;
     * binding gives that order.
     */
    private lateinit var wrapper: EffectExampleWrapper
    private var binder: LocalBinder = LocalBinder()

    /**
     * Stays null until the first startListening, so stopListening before any start skips the
     * release.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    private lateinit var localNotificationManager: LocalNotificationManager
    private val gson = Gson()
    private lateinit var preferences: SharedPreferences
    private lateinit var eqSettings: EqualizerSettings

    /**
     * Used only when listening is stopped from the notification, so a client learns of a stop it
     * did not request.
     */
    private var callback: AudioServiceCallback? = null

    override fun setCallback(callback: AudioServiceCallback?) {
        this.callback = callback
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        Timber.i("AudioService::onCreate")

        preferences = getSharedPreferences("AudioServicePreferences", MODE_PRIVATE)
        localNotificationManager = LocalNotificationManager(this)
        wrapper = EffectExampleWrapper()

        // Settings are stored as JSON under EQ_SETTINGS. When the key is missing, defaults are
        // created and written back so later reads find them. Only setEqualizerSettings forwards
        // settings to the wrapper.
        val eqSettingsString = preferences.getString("EQ_SETTINGS", null)
        eqSettings = eqSettingsString?.let { gson.fromJson(it, EqualizerSettings::class.java) }
            ?: EqualizerSettings().also {
                preferences.edit().putString("EQ_SETTINGS", gson.toJson(it)).apply()
            }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.i("AudioService::onStartCommand")
        // The action string must match the one given to getPermanentNotification in
        // startListening; a null intent or any other action only returns.
        if (intent?.action != null)
            when (intent.action) {
                "stop_listening_button" -> {
                    stopListening()
                    callback?.onStopListening()
                }
            }

        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.i("AudioService::onDestroy")
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        Timber.i("AudioService::onTaskRemoved")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Timber.i("AudioService::onTrimMemory, level: $level")
    }

    override fun isListening(): Boolean {
        return wrapper.isListening()
    }

    override fun isRecording(): Boolean {
        return wrapper.isRecording()
    }

    override fun startListening(samplerate: Int, buffersize: Int) {
        Timber.i("AudioService::startListening")

        wrapper.startListening(samplerate, buffersize)

        // Listening runs as a foreground service of microphone type
        val notification = localNotificationManager.getPermanentNotification(
            AudioService::class.java,  "stop_listening_button"
        )
        // From Android R the microphone foreground type is passed explicitly; older releases use
        // the two-argument form. Id 1 is reused, so a repeated start replaces the same
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startForeground(
                1,
                notification,
                FOREGROUND_SERVICE_TYPE_MICROPHONE
            )
        } else {
            startForeground(1, notification)
        }

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // A partial wake lock keeps the CPU running with the screen off. It has no timeout and is
        // held until stopListening releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AudioService::lock").apply {
            acquire()
        }

    }

    override fun stopListening() {
        Timber.i("AudioService::stopListening, isListening: ${wrapper.isListening()}")

        // The guard keeps a second stop, or a stop before any start, from calling the native stop.
        if (wrapper.isListening()) wrapper.stopListening()

        // STOP_FOREGROUND_REMOVE also removes the notification; the service itself keeps running
        // while bound.
        stopForeground(Service.STOP_FOREGROUND_REMOVE)

        // Releasing a lock that is not held throws, so isHeld is checked first.
        wakeLock?.let {
            if (it.isHeld) it.release()
        }
    }

    override fun onForeground() {
        wrapper.onForeground()
    }

    override fun onBackground() {
        wrapper.onBackground()
    }

    override fun setGain(gain: Float) {
        wrapper.setGain(gain)
    }

    override fun gain(): Float {
        return wrapper.gain()
    }

    override fun turnVoiceFilterOn() {
        wrapper.turnVoiceFilterOn()
    }

    override fun turnVoiceFilterOff() {
        wrapper.turnVoiceFilterOff()
    }

    override fun isVoiceFilterOn(): Boolean {
        return wrapper.isVoiceFilterOn()
    }

    override fun recordingOn(destinationfd: Int) {
        wrapper.recordingOn(destinationfd)
    }

    override fun recordingOff() {
        wrapper.recordingOff()
    }

    override fun setEqualizerSettings(settings: EqualizerSettings) {
        // apply() writes to preferences asynchronously, and the new settings are pushed to native
        // code straight away.
        eqSettings = settings
        preferences.edit().apply {
            putString("EQ_SETTINGS", gson.toJson(eqSettings))
            apply()
        }

        // The native signature takes 24 positional values, grouped by field (on, level, frequency,
        // Q) and then by bands 1 to 6, so the argument order must match it exactly.
        wrapper.setEqSettings(
            eqSettings.band1On,
            eqSettings.band2On,
            eqSettings.band3On,
            eqSettings.band4On,
            eqSettings.band5On,
            eqSettings.band6On,
            eqSettings.band1Level,
            eqSettings.band2Level,
            eqSettings.band3Level,
            eqSettings.band4Level,
            eqSettings.band5Level,
            eqSettings.band6Level,
            eqSettings.band1Freq,
            eqSettings.band2Freq,
            eqSettings.band3Freq,
            eqSettings.band4Freq,
            eqSettings.band5Freq,
            eqSettings.band6Freq,
            eqSettings.band1Q,
            eqSettings.band2Q,
            eqSettings.band3Q,
            eqSettings.band4Q,
            eqSettings.band5Q,
            eqSettings.band6Q
        )
    }

    override fun getEqualizerSetting(): EqualizerSettings {
        return eqSettings
    }

    override fun onFxOff() {
        wrapper.onFxOff()
    }

    /**
     * Implemented by the bound client and called only from the notification stop path.
     */
    interface AudioServiceCallback {
       fun onStopListening()
    }

    /**
     * Returns the service instance itself, so it works only for clients in the same process.
     */
    inner class LocalBinder : Binder() {
        fun getAudioService(): AudioServiceInterface {
            return this@AudioService
        }
    }
}
