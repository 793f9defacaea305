/*
 * Tests for the paid transcription flow that starts from the player. Each test adds a recording,
 * opens it in the player and presses transcribe, which shows TranscriptionDialog. That dialog's
 * own transcribe button charges through billing, whose outcome Selnodex.approvePurchases decides.
 * Only a paid request reaches the TranscriptionServer rule, which counts requests in
 * server.requests. A successful answer swaps the dialog for TranscriptionResultDialog, whose copy,
 * share and save actions are followed. A refused request shows ErrorDialogFragment. Dialog
 * fragments are found by tag, and every click helper idles the looper so the next step sees its
 * effects.
 */
package com.obtanix.hearboost

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.obtanix.hearboost.billing.BillingManager
import com.obtanix.hearboost.transcription.ErrorDialogFragment
import com.obtanix.hearboost.transcription.TranscriptionDialog
import com.obtanix.hearboost.transcription.TranscriptionResultDialog
import com.obtanix.hearboost.transcription.languages
import com.obtanix.hearboost.utils.CommonSharedPreferences
import com.selnodex.Selnodex
import host.Device
import host.HostRunner
import host.TranscriptionServer
import host.idleUntil
import host.openNewestRecording
import host.recording
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(HostRunner::class)
class TranscriptionTest {

    @get:Rule
    val device = Device()

    @get:Rule
    val server = TranscriptionServer()

    /**
     * Null when no fragment with that tag is attached, which the tests use to check that a dialog
     * has closed.
     */
    private fun MainActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun DialogFragment.click(id: Int) {
        // The click goes to the dialog's own view, which belongs to the dialog window rather than
        // to the activity's layout.
        requireView().findViewById<View>(id).performClick()
        device.idle()
    }

    private fun DialogFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /** From the player: the transcription dialog for the recording. */
    private fun MainActivity.openTranscription(): DialogFragment {
        findViewById<View>(R.id.button_transcribe).performClick()
        device.idle()
        // The dialog must be up by now; !! fails the test at once if the click did not open it.
        return dialog(TranscriptionDialog.TAG)!!
    }

    @Test
    fun paidTranscriptionShowsTheTextToCopyShareAndSave() {
        device.recording("talk.wav")
        val activity = device.openNewestRecording()
        val dialog = activity.openTranscription()
        // The offer names the length limit and price of the product picked for this recording.
        assertEquals("Transcription up to 5 minutes for $0.99", dialog.text(R.id.text_view))
        val language = dialog.requireView().findViewById<AutoCompleteTextView>(R.id.language_text_view)
        assertEquals("English", language.text.toString())
        language.showDropDown()
        // The drop-down fills on a later looper turn, so the test waits until it is showing and
        // holds one entry per element of languages.
        idleUntil { language.isPopupShowing && language.adapter.count == languages.size }
        // Row 1 is Deutsch; completing it stores the code de in the shared preferences, and the
        // result text below starts with [de].
        language.listSelection = 1
        language.performCompletion()
        assertEquals("Deutsch", language.text.toString())
        assertEquals("de", GlobalContext.get().get<CommonSharedPreferences>().languageCode)

        // With approvals on, the charge goes through and the request is sent.
        Selnodex.approvePurchases(true)
        dialog.click(R.id.transcribe)

        idleUntil { activity.dialog(TranscriptionResultDialog.TAG) != null }
        val result = activity.dialog(TranscriptionResultDialog.TAG)!!
        // The expected text repeats the chosen language and the recording's length, rate and
        // channel count.
        val text = "[de] 10.0 s of audio at 8000 Hz, 1 channel(s): no speech was heard."
        assertEquals(text, result.text(R.id.transcription_text_value))
        // Both the offer dialog and the progress dialog must be gone once the result shows.
        assertNull(activity.dialog(TranscriptionDialog.TAG))
        assertNull(activity.dialog("ProgressDialogFragment"))

        result.click(R.id.copy)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(text, clipboard.primaryClip!!.getItemAt(0).text)

        result.click(R.id.share)
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT))

        result.click(R.id.save)
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.action)
        val document = File(activity.cacheDir, "transcription.txt")
        // The save picker is answered with a file URI in the cache folder; the text is written on
        // a later turn, so the check waits for it.
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(document)))
        idleUntil { document.exists() && document.readText() == text }

        // shown, so the purchase is used up: the next transcription is charged again
        val billing = GlobalContext.get().get<BillingManager>()
        // Starts as null, so the check below also fails if the callback never runs.
        var charged: Boolean? = null
        Selnodex.approvePurchases(false)
        // With approvals off, a fresh purchase of the same product reports false: the earlier
        // purchase is not still held as owned.
        billing.purchase(activity, billing.getTranscriptionProduct(10_000)!!) { charged = it }
        assertEquals(false, charged)
    }

    @Test
    fun unpaidTranscriptionSendsNothing() {
        device.recording("talk.wav")
        val activity = device.openNewestRecording()
        val dialog = activity.openTranscription()

        dialog.click(R.id.transcribe)

        assertEquals(activity.getString(R.string.purchase_error), ShadowToast.getTextOfLatestToast())
        // No request reached the server, and the offer stays open for another try.
        assertEquals(0, server.requests.get())
        assertTrue(dialog.dialog!!.isShowing)
    }

    @Test
    fun serverErrorIsShownAndARetryIsNotChargedAgain() {
        // the header says 10 s, but only 1 s was written: the server refuses it
        device.recording("cut.wav", writtenSeconds = 1)
        val activity = device.openNewestRecording()
        Selnodex.approvePurchases(true)
        activity.openTranscription().click(R.id.transcribe)

        // The error dialog comes only after the server answers, so the test polls until it is
        // showing.
        idleUntil { activity.dialog("ErrorDialogFragment")?.dialog?.isShowing == true }
        val error = activity.dialog("ErrorDialogFragment")!!.dialog as AlertDialog
        // The server's refusal text becomes the dialog's message.
        assertEquals("The recording is not a complete WAV file", error.findViewById<TextView>(android.R.id.message)!!.text.toString())
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        device.idle()

        // With approvals now off, the retry still reaches the server, so the count becomes 2, and
        // no purchase error toast appears; the failed first request left its purchase usable.
        Selnodex.approvePurchases(false)
        activity.openTranscription().click(R.id.transcribe)

        idleUntil { server.requests.get() == 2 && activity.dialog("ErrorDialogFragment") != null }
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRecordingWithoutADurationIsNotOffered() {
        device.recording("talk.wav")
        val activity = device.openNewestRecording()
        // the media scanner has not read this one yet
        device.recording("new.wav", dateAdded = 2_000)
        // new.wav, dated 2_000, becomes the newest entry; closing the player and tapping row 0
        // opens it while its duration is still unknown.
        activity.findViewById<View>(R.id.button_close_player_fragment).performClick()
        device.idle()
        activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        device.idle()

        activity.findViewById<View>(R.id.button_transcribe).performClick()
        device.idle()

        // Without a duration the transcribe button shows an error toast and opens no dialog.
        assertEquals(activity.getString(R.string.transcription_recording_error), ShadowToast.getTextOfLatestToast())
        assertNull(activity.dialog(TranscriptionDialog.TAG))
    }
}
