/*
 * An alert dialog with a title, the failure message and OK. newInstance puts the message into the
 * arguments Bundle, which the fragment keeps across recreation, and onCreateDialog reads it back
 * from there.
 */
package com.obtanix.hearboost.transcription

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.obtanix.hearboost.R

/**
 * Tells why a transcription failed, with an OK button.
 */
class ErrorDialogFragment : DialogFragment() {

    /**
     * A null listener on OK just closes the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.transcription_error_title)
            .setMessage(requireArguments().getString(ARGS_MESSAGE))
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        private const val ARGS_MESSAGE = "message"

        fun newInstance(message: String?) = ErrorDialogFragment().apply {
            arguments = Bundle().apply { putString(ARGS_MESSAGE, message) }
        }
    }
}
