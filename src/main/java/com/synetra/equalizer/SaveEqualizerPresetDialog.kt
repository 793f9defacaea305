/*
 * Shows a dialog that asks for a name and saves the equalizer settings given to newInstance as a
 * named preset. The settings travel in the fragment arguments, and onViewCreated reads them back.
 * The save button writes the preset through the settings store on a background thread, then closes
 * the dialog.
 */
package com.synetra.equalizer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.synetra.equalizer.databinding.DialogSaveEqualizerPresetBinding
import com.synetra.equalizer.store.getEqualizerSettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SaveEqualizerPresetDialog : DialogFragment() {

    companion object {

        /**
         * onViewCreated dismisses the dialog at once if this argument is absent, so callers must
         * create the dialog through this factory.
         */
        fun newInstance(
            equalizerSettings: EqualizerSettings,
        ): SaveEqualizerPresetDialog = SaveEqualizerPresetDialog().apply {
            arguments = bundleOf(
                KEY_EQUALIZER_SETTINGS to equalizerSettings
            )
        }

        /**
         * This key is shared by newInstance and onViewCreated.
         */
        private const val KEY_EQUALIZER_SETTINGS: String = "equalizer_settings"

    }

    /**
     * This is non-null only between onCreateView and onDestroyView, and reading binding outside
     * that window throws from the `!!`.
     */
    private var _binding: DialogSaveEqualizerPresetBinding? = null
    private val binding: DialogSaveEqualizerPresetBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Dialog_Alert)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = DialogSaveEqualizerPresetBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val equalizerSettings = requireArguments().getParcelable<EqualizerSettings>(
            KEY_EQUALIZER_SETTINGS
        )

        if (equalizerSettings == null) {
            dismissAllowingStateLoss()
            return
        }

        binding.save.setOnClickListener {
            // A blank entry, such as spaces only, becomes null, while a non-blank name is kept
            // untrimmed, so " Rock " is saved with its spaces.
            val name = binding.name.editText?.text?.toString()?.takeIf {
                !it.isNullOrBlank()
            }

            if (name == null) {
                binding.name.error = "Empty Name"
                return@setOnClickListener
            }

            // The database write runs on IO in the view's lifecycle scope, so it stays off the
            // main thread and is cancelled if the view is destroyed first. Dismissal happens back
            // on Main.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                getEqualizerSettingsStore(requireContext()).savePreset(name, equalizerSettings)
                withContext(Dispatchers.Main) {
                    dismissAllowingStateLoss()
                }
            }
        }

        binding.cancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }


}
