/*
 * Lists saved recordings from getRecordings in a RecyclerView and forwards taps and back
 * navigation to the host through FragmentCallback. The list is built when the view is created and
 * rebuilt whenever onFragmentResume is called, each time with a fresh RecordingsAdapter, and an
 * empty result swaps the list for a placeholder view.
 */
package com.obtanix.hearboost.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.obtanix.hearboost.R
import com.obtanix.hearboost.adapters.RecordingsAdapter
import com.obtanix.hearboost.databinding.FragmentRecordingsBinding
import com.obtanix.hearboost.utils.Audio
import com.obtanix.hearboost.utils.getRecordings
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class RecordingsFragment : Fragment(R.layout.fragment_recordings), ResumableFragment {

    private val binding by viewBinding(FragmentRecordingsBinding::bind)

    private lateinit var callback: FragmentCallback

    private var recordingsAdapter: RecordingsAdapter? = null

    interface FragmentCallback {
        fun closeTopFragment()
        fun launchPlayerFragment(file: Audio)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement FragmentCallback, otherwise this cast throws ClassCastException
        // on attach.
        callback = context as FragmentCallback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment's own toolbar becomes the activity's support action bar, showing the up
        // arrow without a title, and tapping that arrow closes this fragment.
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationOnClickListener {
            callback.closeTopFragment()
        }

        getFilesList()
    }

    override fun onFragmentResume() {
        getFilesList()
    }

    private fun getFilesList() {
        // The progress bar is hidden before the files are read, so it stays hidden whether the
        // list turns out empty or not.
        binding.progressBar.isVisible = false
        val files = getRecordings(requireContext())

        if (files.isEmpty()) {
            binding.emptyView.isVisible = true
            binding.recyclerView.isVisible = false
            return
        }

        binding.emptyView.isVisible = false
        // Every reload builds a new adapter, so the list reflects the current files, and tapping
        // an item passes its Audio to the host.
        recordingsAdapter = RecordingsAdapter(files) {
            callback.launchPlayerFragment(it)
        }
        binding.recyclerView.apply {
            isVisible = true
            setHasFixedSize(true)
            adapter = recordingsAdapter
            scrollToPosition(0)
        }
    }
}
