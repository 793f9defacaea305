/*
 * Shows a finished transcription in a dialog that cannot be cancelled by back or outside taps, and
 * lets the user save it as a text document, copy it or share it. The text is passed in the
 * fragment arguments by newInstance, so both onViewCreated and the document-creation callback read
 * it from there. Saving hands the picked URI and the text to the activity-scoped
 * TranscriptionViewModel, and showing the view consumes the transcription purchase through
 * BillingManager.
 */
package com.obtanix.hearboost.transcription

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import com.obtanix.hearboost.R
import com.obtanix.hearboost.billing.BillingManager
import com.obtanix.hearboost.databinding.FragmentDialogTranscriptionResultBinding
import com.obtanix.hearboost.utils.setDialogSize
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class TranscriptionResultDialog : DialogFragment(R.layout.fragment_dialog_transcription_result) {

    private val binding: FragmentDialogTranscriptionResultBinding by viewBinding(FragmentDialogTranscriptionResultBinding::bind)
    private val viewModel: TranscriptionViewModel by activityViewModel()
    private val billingManager: BillingManager by inject()
    /**
     * Registered as a property so it exists before the fragment is started, which
     * registerForActivityResult requires; a null uri means the picker was dismissed, so nothing is
     * saved.
     */
    private val createDoc =
        registerForActivityResult(ActivityResultContracts.CreateDocument("text/plain")) { uri ->
            requireArguments().getString(EXTRA_TEXT)?.let { text ->
                if (uri != null) {
                    viewModel.saveFile(requireContext(), uri, text)
                }
            }
        }

    companion object {
        const val TAG = "TranscriptionResultDialog"
        private const val EXTRA_TEXT = "EXTRA_TEXT"

        /**
         * A null text is stored as is, which turns copy and share into no-ops.
         */
        fun newInstance(text: String?) = TranscriptionResultDialog().apply {
            arguments = Bundle().apply {
                putString(EXTRA_TEXT, text)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // With both cancel paths turned off, the close button is the only way to leave the dialog.
        dialog?.window?.setDialogSize(0.95f)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val transcriptionText = requireArguments().getString(EXTRA_TEXT)

        binding.save.setOnClickListener {
            // The string is only the suggested file name offered by the system document picker.
            createDoc.launch("transcription")
        }

        binding.copy.setOnClickListener {
            transcriptionText?.let { copy(requireContext(), it) }
        }

        binding.share.setOnClickListener {
            transcriptionText?.let { share(requireContext(), it) }
        }

        binding.close.setOnClickListener {
            // Dismisses without throwing even if the host state has already been saved.
            dismissAllowingStateLoss()
        }

        binding.transcriptionTextValue.setText(transcriptionText)
        billingManager.consumeTranscriptionPurchase()
    }

    private fun copy(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied text", text)
        clipboard.setPrimaryClip(clip)
    }


    private fun share(context: Context, text: String) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }

        // A null title lets the system chooser use its default heading.
        val shareIntent = Intent.createChooser(sendIntent, null)
        context.startActivity(shareIntent)
    }
}
