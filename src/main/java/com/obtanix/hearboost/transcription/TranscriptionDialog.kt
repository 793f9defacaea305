/*
 * Shows a dialog that prices the transcription of one recording and starts it once the user pays.
 * onViewCreated reads the Audio that newInstance stored and measures its length. If the length is
 * zero or billing has no product for it, the dialog shows a toast and closes. Otherwise it fills a
 * language dropdown from the saved preference and wires the buttons. A successful purchase passes
 * the audio and the chosen language code to the activity-scoped view model.
 */
package com.obtanix.hearboost.transcription

import android.R.layout.simple_list_item_1
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.obtanix.hearboost.R
import com.obtanix.hearboost.billing.BillingManager
import com.obtanix.hearboost.billing.TranscriptionProduct
import com.obtanix.hearboost.databinding.FragmentDialogTranscriptionBinding
import com.obtanix.hearboost.utils.Audio
import com.obtanix.hearboost.utils.CommonSharedPreferences
import com.obtanix.hearboost.utils.setDialogSize
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class TranscriptionDialog : DialogFragment(R.layout.fragment_dialog_transcription) {

    private val binding: FragmentDialogTranscriptionBinding by viewBinding(
        FragmentDialogTranscriptionBinding::bind
    )
    /**
     * Scoped to the hosting activity, so the dialog shares the same view model instance as that
     * activity.
     */
    private val viewModel: TranscriptionViewModel by activityViewModel()
    private val billingManager: BillingManager by inject()
    private val preferences: CommonSharedPreferences by inject()

    override fun onResume() {
        super.onResume()
        dialog?.window?.setDialogSize(0.95f)
        // Touches outside the dialog are ignored, but the back button still cancels it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument is only set by newInstance, and the non-null assertion throws if the dialog
        // is created without it.
        val audio = requireArguments().getParcelable<Audio>(ARGS_FILE)!!
        val duration = audio.getDurationMillis(requireContext())
        val product = billingManager.getTranscriptionProduct(duration)
        if (duration == 0L || product == null) {
            Toast.makeText(requireContext(), R.string.transcription_recording_error, Toast.LENGTH_LONG).show()
            dismissAllowingStateLoss()
        } else {
            // Both the item-click listener and the transcribe click read this captured variable,
            // so a purchase uses the latest selection.
            var code = preferences.languageCode
            val languagesAdapter = ArrayAdapter(requireContext(), simple_list_item_1, languages.map { it.name })

            binding.languageTextView.apply {
                setAdapter(languagesAdapter)
                // Throws if the saved code matches no entry in languages.
                setText(languages.find { it.code == code }!!.name, false)
                setOnItemClickListener { _, _, position, _ ->
                    val language = languages[position]
                    code = language.code
                    // Passing false sets the text without filtering the dropdown's suggestions.
                    setText(language.name, false)
                    preferences.languageCode = code
                }
            }

            binding.textView.setText(getString(R.string.transcription_text, product.title, product.price))

            binding.transcribe.setOnClickListener { purchase(product, audio, code) }
            binding.close.setOnClickListener { dismissAllowingStateLoss() }
        }
    }

    private fun purchase(product: TranscriptionProduct, audio: Audio, code: String) {
        // Transcription starts only when the callback reports success.
        billingManager.purchase(requireActivity(), product) { success ->
            if (success) {
                viewModel.transcribe(requireContext(), audio, code)
            } else {
                Toast.makeText(requireContext(), R.string.purchase_error, Toast.LENGTH_LONG).show()
            }
        }
    }

    companion object {
        const val TAG = "TranscriptionDialog"
        private const val ARGS_FILE = "file"

        fun newInstance(audio: Audio) = TranscriptionDialog().apply {
            arguments = Bundle().apply {
                putParcelable(ARGS_FILE, audio)
            }
        }
    }
}
