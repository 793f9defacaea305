/*
 * A screen shown when no headphones are present hands both of its buttons to the hosting activity.
 * Continuing without headphones and cancelling each call one method of FragmentCallback, and the
 * fragment keeps no other state.
 */
package com.obtanix.hearboost.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.obtanix.hearboost.R
import com.obtanix.hearboost.databinding.FragmentNoHeadphonesBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class HeadPhonesFragment : Fragment(R.layout.fragment_no_headphones) {

    private val binding by viewBinding(FragmentNoHeadphonesBinding::bind)

    private lateinit var callback: FragmentCallback

    interface FragmentCallback {
        fun closeTopFragment()
        fun onNoHeadPhonesContinueEvent()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement FragmentCallback, otherwise this cast throws
        // ClassCastException when the fragment attaches.
        callback = context as FragmentCallback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.continueWithoutHeadphonesButton.setOnClickListener {
            callback.onNoHeadPhonesContinueEvent()
        }
        binding.cancelButton.setOnClickListener {
            callback.closeTopFragment()
        }
    }
}
