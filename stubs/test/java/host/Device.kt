// Stand-in for the device around the app, on the host's side (Robolectric's shadows): its
// ANDROID_ID, granted permissions, headphones, a crash (an error RxJava can't deliver ends the
// app), and the binding of AudioService, which Robolectric does not create for bindService by
// itself. The native engine keeps its state for the whole JVM, as a device keeps it until the
// process dies: after each run the device puts the engine back to rest.
package host

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.obtanix.hearboost.MainActivity
import com.obtanix.hearboost.service.AudioService
import io.reactivex.plugins.RxJavaPlugins
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.nio.ByteBuffer
import java.nio.ByteOrder

class Device : ExternalResource() {

    val app: Application get() = ApplicationProvider.getApplicationContext()
    lateinit var audioService: ServiceController<AudioService>
        private set
    private var crash: Throwable? = null

    val permissions = arrayOf(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.RECORD_AUDIO)

    override fun before() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c2e81d04b67")
        shadowOf(app).grantPermissions(*permissions)
        headphones(true)
        startAudioService()
        RxJavaPlugins.setErrorHandler { crash = it }
    }

    override fun after() {
        audioService.get().run {
            stopListening()
            turnVoiceFilterOff()
            setGain(1f)
        }
        RxJavaPlugins.reset()
        crash?.let { throw AssertionError("the app crashed", it) }
    }

    fun headphones(connected: Boolean) {
        val headphones = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADPHONES).build()
        val audioManager = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        shadowOf(audioManager).setOutputDevices(if (connected) listOf(headphones) else emptyList())
    }

    /** A new AudioService (as after the process died), bound by whoever binds it from now on. */
    fun startAudioService(): AudioService {
        audioService = Robolectric.buildService(AudioService::class.java).create()
        val binder = audioService.get().onBind(Intent(app, AudioService::class.java))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AudioService::class.java), binder)
        return audioService.get()
    }

    /** Delivers a PendingIntent's intent to AudioService, as the system does with a notification's action. */
    fun deliverToAudioService(intent: Intent) {
        audioService.get().onStartCommand(intent, 0, 1)
        idle()
    }

    /**
     * The media scanner and decoder, which Robolectric lacks: each audio file's duration, read from
     * its WAV header, for MediaPlayer and MediaMetadataRetriever.
     */
    fun scanMedia() {
        val audio = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        app.contentResolver.query(audio, arrayOf(MediaStore.Audio.Media._ID), null, null, null)!!.use { rows ->
            while (rows.moveToNext()) {
                val uri = ContentUris.withAppendedId(audio, rows.getLong(0))
                val header = app.contentResolver.openInputStream(uri)!!.use { it.readNBytes(44) }
                if (header.size < 44 || String(header, 0, 4) != "RIFF") continue
                val wav = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN)
                val duration = (wav.getInt(40) * 1000L / wav.getInt(28)).toInt()
                val source = DataSource.toDataSource(app, uri)
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, duration.toString())
                ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(duration, 0))
            }
        }
    }

    fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
