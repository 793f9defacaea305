/*
 * Tests the equalizer preset dialogs inside a bare AppCompatActivity. Presets are written straight
 * into the settings store with runBlocking. LoadEqualizerPresetDialog is then shown, and load
 * waits until the list has bound a row or the empty view is visible, since the list fills on a
 * later turn. SaveEqualizerPresetDialog is checked for refusing a blank name.
 */
package com.synetra.equalizer

import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.synetra.equalizer.store.getEqualizerSettingsStore
import host.HostRunner
import host.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(HostRunner::class)
class PresetDialogsTest {

    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    private fun load(): LoadEqualizerPresetDialog {
        val dialog = LoadEqualizerPresetDialog()
        dialog.show(activity.supportFragmentManager, "load")
        // dialog.view is null until the fragment creates its view, so the condition stays false
        // rather than throwing before then.
        idleUntil { dialog.view?.let { empty(dialog).visibility == View.VISIBLE || list(dialog).childCount > 0 } == true }
        return dialog
    }

    private fun list(dialog: LoadEqualizerPresetDialog) = dialog.requireView().findViewById<RecyclerView>(R.id.list)

    private fun empty(dialog: LoadEqualizerPresetDialog) = dialog.requireView().findViewById<View>(R.id.empty)

    @Test
    fun deletingTheLastPresetLeavesTheEmptyView() {
        // A single preset is stored, so deleting row 0 must leave the list empty.
        runBlocking { getEqualizerSettingsStore(activity).savePreset("Voices", EqualizerSettings(band1Level = 3.5f)) }
        val dialog = load()
        assertEquals(View.GONE, empty(dialog).visibility)

        list(dialog).getChildAt(0).findViewById<View>(R.id.delete).performClick()

        idleUntil { empty(dialog).visibility == View.VISIBLE }
        assertEquals(0, list(dialog).childCount)
        // A fresh dialog reads the store again and is empty too, so the delete reached the store
        // and not just the shown list.
        assertEquals(View.VISIBLE, empty(load()).visibility)
    }

    @Test
    fun blankNameIsRefused() {
        val dialog = SaveEqualizerPresetDialog.newInstance(EqualizerSettings())
        dialog.show(activity.supportFragmentManager, "save")
        idleUntil { dialog.view != null }
        val name = dialog.requireView().findViewById<TextInputLayout>(R.id.name)

        // A name of spaces only counts as blank: the field shows an error and the dialog stays
        // open.
        name.editText!!.setText("   ")
        dialog.requireView().findViewById<Button>(R.id.save).performClick()

        assertEquals("Empty Name", name.error)
        assertEquals(true, dialog.dialog?.isShowing)
    }
}
