/*
 * Tests EqualizerLayout on its own inside a bare AppCompatActivity. setUp builds the views with
 * setupEqViews and attaches a listener that adds every EqualizerSettings it receives to heard.
 * Each test acts on a band view, then checks heard.last() together with the labels the layout
 * updates. Bands are reached through their per-band view ids.
 */
package com.synetra.equalizer

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import host.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(HostRunner::class)
class EqualizerLayoutTest {

    private lateinit var layout: EqualizerLayout
    private val heard = mutableListOf<EqualizerSettings>()

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        layout = EqualizerLayout(activity)
        layout.setupEqViews()
        layout.listener = { heard += it }
    }

    /**
     * Generic lookup, so each test names the view type it expects at an id.
     */
    private fun <T : View> view(id: Int): T = layout.findViewById(id)

    @Test
    fun bandSliderSetsTheLevelAndTellsTheListener() {
        // Band 3 at progress 75 must give level 2.5 and the label 2.5, while band 2 stays at 0.
        view<Slider>(R.id.seekBar_band3).progress = 75

        assertEquals(2.5f, heard.last().band3Level)
        assertEquals(0f, heard.last().band2Level)
        assertEquals("2.5", view<TextView>(R.id.textView_band3).text.toString())
    }

    @Test
    fun bandIconTogglesTheBand() {
        val icon = view<ImageView>(R.id.imageView_band2)

        // Each click flips band2On and swaps the icon between the on and off drawables.
        icon.performClick()
        assertFalse(heard.last().band2On)
        assertEquals(R.drawable.equalizer_custom_off, shadowOf(icon.drawable).createdFromResId)

        icon.performClick()
        assertTrue(heard.last().band2On)
        assertEquals(R.drawable.equalizer_custom_on, shadowOf(icon.drawable).createdFromResId)
    }

    @Test
    fun drawerChangesFrequencyAndQOfTheTappedBandOnly() {
        val drawer = view<View>(R.id.layout_drawer_eq)
        val frequency = view<SeekBar>(R.id.seekBar_frequency_drawer_eq)
        val q = view<SeekBar>(R.id.seekBar_q_drawer_eq)
        assertEquals(View.GONE, drawer.visibility)

        view<TextView>(R.id.textView1_band2).performClick()
        assertEquals(View.VISIBLE, drawer.visibility)
        // Band 2's starting frequency shows as drawer progress 350, and its Q as 0.8.
        assertEquals(350, frequency.progress)
        assertEquals("0.8", view<TextView>(R.id.textView_q_drawer_eq).text.toString())

        frequency.progress = 420
        // One step up on the Q bar takes band 2 from 0.8 to 0.9.
        q.progress = q.progress + 1

        val settings = heard.last()
        assertEquals(420f, settings.band2Freq)
        assertEquals(0.9f, settings.band2Q)
        // The settings equal the defaults with only band 2's frequency and Q changed, so no other
        // band was touched.
        assertEquals(EqualizerSettings().copy(band2Freq = 420f, band2Q = 0.9f), settings)
        assertEquals("420", view<TextView>(R.id.textView1_band2).text.toString())
        assertEquals("Q=0.9", view<TextView>(R.id.textViewQ_band2).text.toString())

        // Tapping another band's frequency label while the drawer is open hides the drawer.
        view<TextView>(R.id.textView1_band5).performClick()
        assertEquals(View.GONE, drawer.visibility)
    }
}
