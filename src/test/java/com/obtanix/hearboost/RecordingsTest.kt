/*
 * Tests for WAV recording, the recordings list, the player popup and the getRecordings query. In
 * the first test the engine records real files. The other tests insert media entries with
 * device.recording, giving names, dates, folder and length. Each test then reads the entries back
 * through getRecordings or the list's RecyclerView. The private extensions hold lookups that
 * recur: the popup in its container, the row names in display order, opening a recording in the
 * player. Several steps idle the main looper or sleep to match real time, because the screen's
 * timers run on the looper clock while the engine writes samples in real time.
 */
package com.obtanix.hearboost

import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.obtanix.hearboost.fragments.PlayerFragment
import com.obtanix.hearboost.utils.getRecordings
import host.Device
import host.HostRunner
import host.click
import host.idleUntil
import host.openNewestRecording
import host.recording
import host.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

@RunWith(HostRunner::class)
class RecordingsTest {

    @get:Rule
    val device = Device()

    private val engine get() = device.audioService.get()
    private val resolver get() = device.app.contentResolver

    /**
     * The player and the other popups all show up in this container, so null here means none is
     * open.
     */
    private fun MainActivity.popup() = supportFragmentManager.findFragmentById(R.id.layout_pop_up)

    private fun MainActivity.recordingsList() = findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Only the child views the RecyclerView has bound are read, so the names come in display order
     * and cover just the rows laid out.
     */
    private fun RecyclerView.names() = (0 until childCount).map {
        getChildAt(it).findViewById<TextView>(R.id.textView_recording_name).text.toString()
    }

    /**
     * Inserts the recording, opens the newest one, and fails at once if the player popup did not
     * come up.
     */
    private fun openPlayer(name: String): MainActivity {
        device.recording(name)
        return device.openNewestRecording().apply { assertTrue(popup() is PlayerFragment) }
    }

    /** The player's polling shows a position at [millis], give or take the looper's own steps. */
    private fun SeekBar.reaches(millis: Int) = idleUntil { progress in millis..millis + 100 }

    /**
     * The click alone only queues the dialog's work; idling lets its result (toast, rename or
     * delete) land before the next assertion.
     */
    private fun AlertDialog.answer(button: Int) {
        getButton(button).performClick()
        device.idle()
    }

    @Test
    fun recordingsAreWavFilesWithTheirDuration() {
        val activity = device.launch().get()
        activity.click(R.id.layout_start_stop)

        activity.click(R.id.button_record)
        assertTrue(engine.isRecording())
        // the engine records in real time, the screen counts on the looper's clock (RxJava sets its
        // ticks by the real one): both move on a second together, through a visit to Recordings
        // that re-creates the main screen's view and whose time counts in that second
        repeat(2) {
            // Each round aims at one real second from here, so the time spent opening and closing
            // the list is taken out of the sleep instead of added to it.
            val second = System.currentTimeMillis() + 1000
            activity.click(R.id.imageView_recordings_burger)
            activity.onBackPressed()
            // Sleeping out the rest of the second lets the engine write a second of samples;
            // coerceAtLeast(0) covers a round whose clicks already took longer than that.
            Thread.sleep((second - System.currentTimeMillis()).coerceAtLeast(0))
            // The looper clock then moves by the same second, so the on-screen timer gains one
            // second per round: two rounds give 00:02.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        }
        assertTrue(engine.isRecording())
        assertEquals("00:02", activity.text(R.id.textView_record_timer))
        activity.click(R.id.button_record)
        assertFalse(engine.isRecording())

        // a second recording ends when listening stops
        activity.click(R.id.button_record)
        // Sleeping past a second makes the second take at least one second long, inside the
        // 1000..3000 range checked below.
        Thread.sleep(1100)
        activity.click(R.id.layout_start_stop)
        assertFalse(engine.isRecording())

        // Finished files are only listed after a media scan, so the scan has to come before
        // getRecordings.
        device.scanMedia()
        val recordings = getRecordings(activity)
        assertEquals(2, recordings.size)
        for (recording in recordings) {
            assertTrue(recording.name.endsWith(".wav"))
            // The first take is about two seconds and the second a little over one, so both fit
            // between one and three seconds.
            assertTrue(recording.getDurationMillis(activity) in 1000..3000)
            val wav = resolver.openInputStream(recording.uri)!!.use { it.readBytes() }
            // In a RIFF WAVE file bytes 0..3 read RIFF and bytes 8..11 read WAVE; the sample rate
            // is the little-endian 32-bit int at byte 24, here expected to be 48000.
            assertEquals("RIFF", String(wav, 0, 4))
            assertEquals("WAVE", String(wav, 8, 4))
            assertEquals(48000, ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN).getInt(24))
        }
    }

    @Test
    fun listShowsNewestFirstOpensThePlayerAndIsReadAgain() {
        val activity = device.launch().get()
        activity.click(R.id.imageView_recordings_burger)
        // With no recordings yet, the list screen shows its empty view.
        assertTrue(activity.findViewById<TextView>(R.id.emptyView).isShown)
        activity.onBackPressed()
        device.idle()

        device.recording("monday.wav", 1_000)
        device.recording("tuesday.wav", 2_000)
        activity.click(R.id.imageView_recordings_burger)
        // Dates 1_000 and 2_000 make tuesday.wav the newer entry, so it is listed first.
        assertEquals(listOf("tuesday.wav", "monday.wav"), activity.recordingsList().names())

        // Child 1 is the second row, which is monday.wav in newest-first order.
        activity.recordingsList().getChildAt(1).performClick()
        device.idle()
        assertEquals("monday.wav", activity.text(R.id.textView_file_name_player_fragment))

        // This entry is added while the player is open; closing the player must read the list
        // again, so wednesday.wav with date 3_000 comes out on top.
        device.recording("wednesday.wav", 3_000)
        activity.click(R.id.button_close_player_fragment)
        assertEquals(listOf("wednesday.wav", "tuesday.wav", "monday.wav"), activity.recordingsList().names())
    }

    @Test
    fun playerPlaysPausesSkipsATenthAndGoesToStart() {
        val activity = openPlayer("ten.wav")
        val seekBar = activity.findViewById<SeekBar>(R.id.seekBar_player_fragment)
        val playPause = activity.findViewById<ImageView>(R.id.button_play_stop_player_fragment)
        // Position and length are shown as mm:ss, and the recording inserted here lasts ten
        // seconds.
        assertEquals("00:00 / 00:10", activity.text(R.id.textView_progress_player_fragment))

        activity.click(R.id.button_play_stop_player_fragment)
        assertEquals(R.drawable.controls_pause, shadowOf(playPause.drawable).createdFromResId)
        // Two seconds on the looper clock should bring the seek bar to 2000..2100, the window that
        // reaches allows for the polling step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        seekBar.reaches(2000)

        // Each skip moves the position by 1000 ms, a tenth of this ten-second file, so 2000 goes
        // to 3000 and back to 2000.
        activity.click(R.id.button_fast_forward_player_fragment)
        seekBar.reaches(3000)
        activity.click(R.id.button_rewind_player_fragment)
        seekBar.reaches(2000)

        activity.click(R.id.button_go_to_beggining_player_fragment)
        seekBar.reaches(0)
        // Rewinding at position 0 keeps it at 0 instead of going below the start.
        activity.click(R.id.button_rewind_player_fragment)
        seekBar.reaches(0)

        activity.click(R.id.button_play_stop_player_fragment)
        assertEquals(R.drawable.controls_play, shadowOf(playPause.drawable).createdFromResId)
    }

    @Test
    fun playerRenamesSharesMastersAndDeletes() {
        val activity = openPlayer("take.wav")
        val uri = getRecordings(activity).single().uri

        activity.click(R.id.button_rename_player_fragment)
        (ShadowDialog.getLatestDialog() as AlertDialog).apply {
            // An empty name must be refused with the empty-name toast, leaving the file name as it
            // was.
            findViewById<EditText>(R.id.file_name_input)!!.setText("")
        }.answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(activity.getString(R.string.rename_file_error_empty), ShadowToast.getTextOfLatestToast())
        assertEquals("take.wav", getRecordings(activity).single().name)

        activity.click(R.id.button_rename_player_fragment)
        (ShadowDialog.getLatestDialog() as AlertDialog).apply {
            // The typed name gets .wav appended, both in the stored entry and in the player's
            // title.
            findViewById<EditText>(R.id.file_name_input)!!.setText("Kitchen")
        }.answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Kitchen.wav", getRecordings(activity).single().name)
        assertEquals("Kitchen.wav", activity.text(R.id.textView_file_name_player_fragment))

        activity.click(R.id.button_share_player_fragment)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent in EXTRA_INTENT; its stream must be the URI read
        // before the rename, so renaming keeps the entry's URI.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))

        // no companion app is installed: its store page opens
        activity.click(R.id.button_master_player_fragment)
        // The master button opens the companion package's store page through a market URI.
        assertEquals(Uri.parse("market://details?id=com.synetra.audiomaster"), shadowOf(activity).nextStartedActivity.data)

        activity.click(R.id.button_delete_player_fragment)
        (ShadowDialog.getLatestDialog() as AlertDialog).answer(DialogInterface.BUTTON_POSITIVE)
        // Confirming the delete removes the entry from the query and closes the player popup.
        assertEquals(emptyList<Any>(), getRecordings(activity))
        assertNull(activity.popup())
    }

    @Test
    fun getRecordingsKeepsToTheFolderAndPrefersTheModifiedDate() {
        // recording returns the inserted entry's URI, which is then used to give that entry a
        // later DATE_MODIFIED.
        val modified = device.recording("edited.wav", 1_000)
        resolver.update(modified, ContentValues().apply { put(MediaStore.Audio.Media.DATE_MODIFIED, 5_000) }, null, null)
        device.recording("plain.wav", 2_000)
        // This entry lies in another folder and must not be returned.
        device.recording("other.wav", 3_000, folder = "Music/Other/")

        val recordings = getRecordings(device.app)

        // plain.wav still comes first, as an order by added date 2_000 over 1_000 would give, yet
        // edited.wav reports its modified date 5_000 as its date.
        assertEquals(listOf("plain.wav" to 2_000, "edited.wav" to 5_000), recordings.map { it.name to it.date })
    }
}
