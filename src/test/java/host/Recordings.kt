package host

import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import com.obtanix.hearboost.MainActivity
import com.obtanix.hearboost.R
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * A recording left by earlier use: a WAV of 8 kHz silence whose header says [seconds], with
 * [writtenSeconds] of it written, added at [dateAdded] (seconds).
 */
fun Device.recording(
    name: String,
    dateAdded: Long = 1_000,
    seconds: Int = 10,
    folder: String = "Music/HearBoost/",
    writtenSeconds: Int = seconds
): Uri {
    val resolver = app.contentResolver
    val uri = resolver.insert(
        MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
        ContentValues().apply {
            put(MediaStore.Audio.Media.DISPLAY_NAME, name)
            put(MediaStore.Audio.Media.MIME_TYPE, "audio/x-wav")
            put(MediaStore.Audio.Media.RELATIVE_PATH, folder)
        }
    )!!
    resolver.update(uri, ContentValues().apply { put(MediaStore.Audio.Media.DATE_ADDED, dateAdded) }, null, null)
    val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        .put("RIFF".toByteArray()).putInt(36 + seconds * 16000).put("WAVEfmt ".toByteArray())
        .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
        .put("data".toByteArray()).putInt(seconds * 16000)
    resolver.openOutputStream(uri)!!.use { it.write(header.array()); it.write(ByteArray(writtenSeconds * 16000)) }
    return uri
}

/** Starts the app and opens the player on the newest recording, as the user does. */
fun Device.openNewestRecording(): MainActivity {
    scanMedia()
    val activity = launch().get()
    activity.click(R.id.imageView_recordings_burger)
    activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
    idle()
    return activity
}
