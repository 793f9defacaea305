/*
 * Shows the saved presets in a dialog list. The presets are read from the settings store on the IO
 * dispatcher, then the code switches to the main thread to fill the list or show an empty state.
 * Picking a row passes the preset to onSelectPresetListener and dismisses the dialog. Deleting a
 * row removes it from the store in the background and shows the empty state once none remain. Both
 * coroutines run in the view lifecycle scope, so they are cancelled when the view is destroyed.
 */
package com.synetra.equalizer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import com.synetra.equalizer.databinding.DialogLoadEqualizerPresetBinding
import com.synetra.equalizer.store.EqualizerSettingsStore
import com.synetra.equalizer.store.getEqualizerSettingsStore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoadEqualizerPresetDialog : DialogFragment() {
    private var _binding: DialogLoadEqualizerPresetBinding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * The caller sets this. If it is null, picking a preset only closes the dialog.
     */
    var onSelectPresetListener: ((preset: EqualizerPreset) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Dialog_Alert)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogLoadEqualizerPresetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.close.setOnClickListener { dismissAllowingStateLoss() }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val store = getEqualizerSettingsStore(requireContext())
            val presets = store.getPresets()
            withContext(Dispatchers.Main) {
                // The binding is still valid here because this coroutine is cancelled with the
                // view.
                if (presets.isEmpty()) showEmpty()
                else binding.list.adapter = PresetAdapter(presets,
                    { preset ->
                        onSelectPresetListener?.invoke(preset)
                        dismissAllowingStateLoss()
                    },
                    { delete(store, it) }
                )
            }
        }
    }

    private fun delete(store: EqualizerSettingsStore, item: EqualizerPreset) {
        // The adapter has already dropped the row by the time this runs. The empty check queries
        // the store again rather than counting adapter rows.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            store.deletePreset(item.id)
            if (store.getPresets().isEmpty()) {
                withContext(Dispatchers.Main) { showEmpty() }
            }
        }
    }

    private fun showEmpty() {
        binding.empty.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the dialog does not hold the destroyed views while the fragment
        // lives on.
        _binding = null
    }
}
