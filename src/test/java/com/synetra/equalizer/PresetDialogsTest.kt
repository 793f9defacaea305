package com.synetra.equalizer

import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import host.HostRunner
import host.idleUntil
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

    private fun save(settings: EqualizerSettings, name: String): SaveEqualizerPresetDialog {
        val dialog = SaveEqualizerPresetDialog.newInstance(settings)
        dialog.show(activity.supportFragmentManager, "save")
        idleUntil { dialog.view != null }
        dialog.requireView().findViewById<TextInputLayout>(R.id.name).editText!!.setText(name)
        dialog.requireView().findViewById<Button>(R.id.save).performClick()
        return dialog
    }

    private fun load(onSelect: (EqualizerPreset) -> Unit = {}): LoadEqualizerPresetDialog {
        val dialog = LoadEqualizerPresetDialog().apply { onSelectPresetListener = onSelect }
        dialog.show(activity.supportFragmentManager, "load")
        idleUntil { dialog.view?.let { it.findViewById<View>(R.id.empty).visibility == View.VISIBLE || list(dialog).childCount > 0 } == true }
        return dialog
    }

    private fun list(dialog: LoadEqualizerPresetDialog) = dialog.requireView().findViewById<RecyclerView>(R.id.list)

    @Test
    fun savedPresetIsListedAppliedAndDeleted() {
        val settings = EqualizerSettings(band1Level = 3.5f, band4On = false, band6Q = 2.0f)
        val saving = save(settings, "Voices")
        idleUntil { saving.dialog == null }

        var selected: EqualizerPreset? = null
        val loading = load { selected = it }
        assertEquals(1, list(loading).childCount)
        val row = list(loading).getChildAt(0)
        assertEquals("Voices", row.findViewById<android.widget.TextView>(R.id.name).text.toString())
        row.performClick()
        idleUntil { loading.dialog == null }
        assertEquals(settings, selected!!.getEqualizerSettings())

        val deleting = load()
        list(deleting).getChildAt(0).findViewById<View>(R.id.delete).performClick()
        idleUntil { deleting.requireView().findViewById<View>(R.id.empty).visibility == View.VISIBLE }

        val reopened = load()
        assertEquals(0, list(reopened).childCount)
    }

    @Test
    fun blankNameIsRefused() {
        val saving = save(EqualizerSettings(), "   ")
        idleUntil { true }

        val name = saving.requireView().findViewById<TextInputLayout>(R.id.name)
        assertEquals("Empty Name", name.error)
        assertEquals(true, saving.dialog?.isShowing)
    }
}
