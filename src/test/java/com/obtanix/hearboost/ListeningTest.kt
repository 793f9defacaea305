/*
 * Tests for starting and stopping listening from the main screen. Clicks go to MainActivity, and
 * the results are read from the AudioService that the Device rule exposes through the engine
 * getter. The first test follows the whole loop: the start click starts the service in the
 * foreground, and the notification carries a stop action. That action's intent is delivered back
 * to the service, which must stop listening, leave the foreground and set the screen's label back.
 * The headphones warning and the gain and voice filter controls are covered as well.
 */
package com.obtanix.hearboost

import com.obtanix.hearboost.fragments.HeadPhonesFragment
import com.obtanix.hearboost.service.AudioService
import host.Device
import host.HostRunner
import host.click
import host.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(HostRunner::class)
class ListeningTest {

    @get:Rule
    val device = Device()

    /**
     * A getter rather than a stored value, so each use reads whatever service the rule holds at
     * that moment.
     */
    private val engine get() = device.audioService.get()

    @Test
    fun listeningWithHeadphonesRunsInTheForegroundUntilTheNotificationStopsIt() {
        val activity = device.launch().get()

        activity.click(R.id.layout_start_stop)

        assertTrue(engine.isListening())
        assertEquals(AudioService::class.java.name, shadowOf(device.app).nextStartedService.component!!.className)
        assertEquals(activity.getString(R.string.stop_listening), activity.text(R.id.textView_listen))
        assertTrue(activity.findViewById<android.view.View>(R.id.button_record).isEnabled)
        // single() fails unless the notification has exactly one action, so adding a second action
        // to it breaks this test.
        val notification = shadowOf(engine).lastForegroundNotification!!
        val stop = notification.actions.single()
        assertEquals(activity.getString(R.string.stop_listening), stop.title)

        // The pending intent is not fired; its saved intent is handed to the service directly, as
        // a tap on the action would deliver it.
        device.deliverToAudioService(shadowOf(stop.actionIntent).savedIntent)

        assertFalse(engine.isListening())
        assertTrue(shadowOf(engine).isForegroundStopped)
        assertEquals(activity.getString(R.string.start_listening), activity.text(R.id.textView_listen))
    }

    @Test
    fun withoutHeadphonesThePopupAsksFirst() {
        // Reporting no headphones makes the start click show the warning popup instead of
        // listening at once; cancel leaves listening off, continue turns it on.
        device.headphones(false)
        val activity = device.launch().get()
        val popup = { activity.supportFragmentManager.findFragmentById(R.id.layout_pop_up) }

        activity.click(R.id.layout_start_stop)
        assertTrue(popup() is HeadPhonesFragment)
        activity.click(R.id.cancel_button)
        assertNull(popup())
        assertFalse(engine.isListening())

        activity.click(R.id.layout_start_stop)
        activity.click(R.id.continue_without_headphones_button)
        assertNull(popup())
        assertTrue(engine.isListening())
    }

    @Test
    fun gainAndVoiceFilterReachTheEngine() {
        val activity = device.launch().get()

        // Setting progress fires the SeekBar's change listener as a drag would; progress 25 must
        // give a gain of 2.5, which is also shown formatted through gain_value.
        activity.findViewById<android.widget.SeekBar>(R.id.seekBarVolume).progress = 25
        activity.click(R.id.switchVoiceFilter)

        assertEquals(2.5f, engine.gain())
        assertEquals(activity.getString(R.string.gain_value, 2.5f), activity.text(R.id.textView_gain_value))
        assertTrue(engine.isVoiceFilterOn())

        activity.click(R.id.switchVoiceFilter)
        assertFalse(engine.isVoiceFilterOn())
    }
}
