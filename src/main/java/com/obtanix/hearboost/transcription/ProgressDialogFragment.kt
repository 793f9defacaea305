/*
 * A non-cancelable dialog that follows the activity-scoped TranscriptionViewModel's state. While
 * the state is Processing it copies the upload percent into a progress bar and a text; any other
 * state leaves both as they are.
 */
package com.obtanix.hearboost.transcription

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.obtanix.hearboost.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Shown while a transcription runs; the upload's percent while Processing.
 */
class ProgressDialogFragment : DialogFragment(R.layout.dialog_progress) {

    private val viewModel: TranscriptionViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back and outside taps can't close it; it closes only when dismissed in code.
        isCancelable = false
        val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar_transcription)
        val percent = view.findViewById<TextView>(R.id.textView_progress_percent)
        // Collection runs in the view's lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                if (state is TranscriptionState.Processing) {
                    progressBar.progress = state.progress
                    percent.text = getString(R.string.transcription_progress, state.progress)
                }
            }
        }
    }

    companion object {
        fun newInstance() = ProgressDialogFragment()
    }
}
