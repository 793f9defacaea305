/*
 * Drives the equalizer panel of MainActivity and checks what reaches the audio service's equalizer
 * settings. equalizerBought sets equalizerAvailable in the Koin-held CommonSharedPreferences
 * before launch, and openEqualizer opens the panel. loadFirstPreset and touch act on the load
 * dialog and on a Slider. Bands pass levels on only when that flag is set. The tests cover
 * dragging and setting progress, the locked state, and a save, reset and load round trip.
 */
package com.obtanix.hearboost

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.obtanix.hearboost.utils.CommonSharedPreferences
import com.synetra.equalizer.EqualizerSettings
import com.synetra.equalizer.Slider
import com.synetra.equalizer.store.getEqualizerSettingsStore
import host.Device
import host.HostRunner
import host.click
import host.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(HostRunner::class)
class EqualizerJobTest {

    @get:Rule
    val device = Device()

    /**
     * A getter, so each read calls device.audioService.get() again.
     */
    private val engine get() = device.audioService.get()

    private fun equalizerBought() {
        GlobalContext.get().get<CommonSharedPreferences>().equalizerAvailable = true
    }

    private fun openEqualizer(): MainActivity = device.launch().get().apply {
        click(R.id.button_show_eq)
        assertEquals(View.VISIBLE, findViewById<View>(R.id.layoutEqualizer).visibility)
    }

    /** Opens Load and selects the first preset; returns its name. */
    private fun MainActivity.loadFirstPreset(): String {
        click(R.id.equalizerLoad)
        val load = supportFragmentManager.findFragmentById(R.id.layout_main)!!.childFragmentManager
            .findFragmentByTag("LoadEqualizerPresetDialog")!!
        val list = load.requireView().findViewById<RecyclerView>(R.id.list)
        // The list may still be empty right after the click, so rows are read only once it has a
        // child. The first row's name is taken before that row is clicked.
        idleUntil { list.childCount > 0 }
        val name = list.getChildAt(0).findViewById<TextView>(R.id.name).text.toString()
        list.getChildAt(0).performClick()
        return name
    }

    private fun Slider.touch(action: Int, x: Float) {
        val time = SystemClock.uptimeMillis()
        // Sends one event at the given x and 25 pixels below the thumb's vertical centre, using
        // the same fresh timestamp as both down time and event time.
        dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, thumb.bounds.exactCenterY() + 25, 0))
    }

    @Test
    fun changesReachTheServiceAndOutliveIt() {
        equalizerBought()
        val activity = openEqualizer()
        val band1 = activity.findViewById<Slider>(R.id.seekBar_band1)
        assertTrue(band1.isEnabled)

        // a drag from the thumb, let go a little further on
        band1.touch(MotionEvent.ACTION_DOWN, band1.thumb.bounds.exactCenterX())
        band1.touch(MotionEvent.ACTION_MOVE, 60f)
        band1.touch(MotionEvent.ACTION_UP, 65f)
        assertFalse(band1.isPressed)
        // The release must both clear the pressed state and commit a level: this drag ends at
        // -1.0.
        assertEquals(-1.0f, engine.getEqualizerSetting().band1Level)

        band1.progress = 70

        // Setting progress without touch must reach the service too: 70 reads back as 2.0.
        assertEquals(2.0f, engine.getEqualizerSetting().band1Level)
        // A service returned by startAudioService must report the same 2.0, so the level holds
        // beyond the instance engine reads.
        assertEquals(2.0f, device.startAudioService().getEqualizerSetting().band1Level)
    }

    @Test
    fun withoutEqualizerAccessTheBandsAreInactiveAndNothingReachesTheService() {
        engine.setEqualizerSettings(EqualizerSettings(band1Level = 2f))
        runBlocking { getEqualizerSettingsStore(device.app).savePreset("Loud", EqualizerSettings(band1Level = 4f)) }
        val activity = openEqualizer()
        val band1 = activity.findViewById<Slider>(R.id.seekBar_band1)

        assertFalse(band1.isEnabled)
        assertEquals(0.3f, band1.alpha)

        activity.loadFirstPreset()
        activity.click(R.id.equalizerReset)
        // Neither loading the stored preset with band1 at 4f nor Reset may change the service,
        // which still holds the 2f set before launch.
        assertEquals(2f, engine.getEqualizerSetting().band1Level)
    }

    @Test
    fun presetsAreSavedResetAndLoadedFromTheMainScreen() {
        equalizerBought()
        val activity = openEqualizer()
        val dialogs = activity.supportFragmentManager.findFragmentById(R.id.layout_main)!!.childFragmentManager
        activity.findViewById<Slider>(R.id.seekBar_band3).progress = 80

        activity.click(R.id.equalizerSave)
        val save = dialogs.findFragmentByTag("SaveEqualizerPresetDialog")!!
        save.requireView().findViewById<TextInputLayout>(R.id.name).editText!!.setText("Street")
        save.requireView().findViewById<View>(R.id.save).performClick()
        // Waiting for the dialog to leave the fragment manager orders the save before the Reset
        // click.
        idleUntil { dialogs.findFragmentByTag("SaveEqualizerPresetDialog") == null }

        activity.click(R.id.equalizerReset)
        assertEquals(0f, engine.getEqualizerSetting().band3Level)

        assertEquals("Street", activity.loadFirstPreset())
        // Reset put band3 at 0, so the 3.0 here can only come from the loaded preset saved at
        // progress 80.
        assertEquals(3.0f, engine.getEqualizerSetting().band3Level)
    }
}
