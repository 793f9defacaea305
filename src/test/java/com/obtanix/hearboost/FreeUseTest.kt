/*
 * Checks the free-listening limit of MainActivity. After FREE_LISTENING_TIME of listening, the
 * service stops, a WaitFragment fills layout_pop_up, and an end time is stored under endTime in
 * the MyPref preferences. waitUntil writes that value directly, so a test can begin mid-wait or,
 * with 0, past it. useUpTheFreeTime advances the main looper's clock by the free time. The tests
 * cover waits reached from the main screen, from Recordings and with the activity stopped, a wait
 * expiring on its own, and a purchase that lifts the limit.
 */
package com.obtanix.hearboost

import android.content.Context
import android.os.Looper
import com.obtanix.hearboost.fragments.RecordingsFragment
import com.obtanix.hearboost.fragments.WaitFragment
import com.selnodex.Selnodex
import com.synetra.payments.common.ARG_PAYWALL_ID
import com.synetra.payments.common.DEFAULT_PAYWALL
import com.synetra.payments.ui.PaywallActivity
import host.Device
import host.HostRunner
import host.click
import host.idleUntil
import host.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(HostRunner::class)
class FreeUseTest {

    @get:Rule
    val device = Device()

    private val engine get() = device.audioService.get()

    private fun waitUntil(endTime: Long) =
        device.app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putLong("endTime", endTime).commit()

    private fun MainActivity.popup() = supportFragmentManager.findFragmentById(R.id.layout_pop_up)

    private fun useUpTheFreeTime() =
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.FREE_LISTENING_TIME))

    @Test
    fun freeListeningRunsOutIntoTheWaitScreen() {
        val activity = device.launch().get()
        activity.click(R.id.layout_start_stop)
        // a visit to Recordings meanwhile re-creates the main screen's view
        activity.click(R.id.imageView_recordings_burger)
        activity.onBackPressed()

        useUpTheFreeTime()

        assertFalse(engine.isListening())
        assertTrue(activity.popup() is WaitFragment)
        val endTime = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getLong("endTime", 0)
        // The stored end time must lie between WAIT_TIME minus one minute and WAIT_TIME from now,
        // leaving a minute's slack for the clock.
        assertTrue(endTime - System.currentTimeMillis() in Constants.WAIT_TIME - 60_000..Constants.WAIT_TIME)
        idleUntil { activity.text(R.id.textView_wait_time_wait_fragment).isNotEmpty() }
        // The countdown text is filled in later, so the test waits for it and then requires it to
        // read 14 or 15 minutes in mm:ss form.
        assertTrue(activity.text(R.id.textView_wait_time_wait_fragment).matches(Regex("1[45]:\\d\\d")))

        activity.click(R.id.textView_close_wait_fragment)
        assertNull(activity.popup())
        activity.click(R.id.layout_start_stop)
        // Closing the wait screen does not lift the wait: starting again reopens it, and listening
        // stays off.
        assertTrue(activity.popup() is WaitFragment)
        assertFalse(engine.isListening())
    }

    @Test
    fun theWaitScreenOpensOverRecordingsAndLeavesItOpen() {
        val activity = device.launch().get()
        activity.click(R.id.layout_start_stop)
        activity.click(R.id.imageView_recordings_burger)

        useUpTheFreeTime()

        assertTrue(activity.popup() is WaitFragment)
        activity.click(R.id.textView_close_wait_fragment)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.layout_main) is RecordingsFragment)
    }

    @Test
    fun theLimitHoldsWithTheScreenOffAndAFreeSessionEndsWithTheScreen() {
        val screen = device.launch()
        screen.get().click(R.id.layout_start_stop)
        screen.pause().stop()
        useUpTheFreeTime()
        assertFalse(engine.isListening())
        screen.start().resume().get().click(R.id.layout_start_stop)
        // The time ran out while the activity was stopped, yet after it resumes, a start tap still
        // opens the wait screen.
        assertTrue(screen.get().popup() is WaitFragment)

        // An end time of 0 is already past, so the next launch may listen, and destroying that
        // activity must stop the session.
        waitUntil(0)
        val next = device.launch()
        next.get().click(R.id.layout_start_stop)
        assertTrue(engine.isListening())
        next.pause().stop().destroy()
        assertFalse(engine.isListening())
    }

    @Test
    fun theWaitScreenClosesWhenTheWaitIsOver() {
        waitUntil(System.currentTimeMillis() + 1000)
        val activity = device.launch().get()

        activity.click(R.id.layout_start_stop)
        assertTrue(activity.popup() is WaitFragment)

        // Launched with one second left, the wait screen must close on its own once idleUntil lets
        // that second pass.
        idleUntil { activity.popup() == null }
        activity.click(R.id.layout_start_stop)
        assertTrue(engine.isListening())
    }

    @Test
    fun upgradingEndsTheWaitAndTheLimit() {
        waitUntil(System.currentTimeMillis() + Constants.WAIT_TIME)
        val activity = device.launch().get()
        activity.click(R.id.layout_start_stop)

        activity.click(R.id.button_upgrade_wait_fragment)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PaywallActivity::class.java.name, request.intent.component!!.className)
        assertEquals(DEFAULT_PAYWALL, request.intent.getStringExtra(ARG_PAYWALL_ID))

        // Purchases are approved first, so the paywall button can finish the activity, as the
        // isFinishing check requires.
        Selnodex.approvePurchases(true)
        val paywall = Robolectric.buildActivity(PaywallActivity::class.java, request.intent).setup().get()
        paywall.click(com.synetra.payments.R.id.button)
        assertTrue(paywall.isFinishing)
        // The paywall's result code and intent are handed back to MainActivity's pending request,
        // after which the wait screen must be gone.
        shadowOf(activity).receiveResult(request.intent, shadowOf(paywall).resultCode, shadowOf(paywall).resultIntent)
        device.idle()
        assertNull(activity.popup())

        activity.click(R.id.layout_start_stop)
        useUpTheFreeTime()
        // After the upgrade, a full free period passes and listening continues.
        assertTrue(engine.isListening())
    }
}
