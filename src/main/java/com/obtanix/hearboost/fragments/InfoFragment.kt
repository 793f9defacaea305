/*
 * Shows the about popup. The store button passes the app's own package name to openPlayStore, and
 * the close button asks the host, through FragmentCallback, to close the top fragment.
 */
package com.obtanix.hearboost.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.obtanix.hearboost.R

/**
 * About the app, with a link to its store page.
 */
class InfoFragment : Fragment(R.layout.fragment_info) {

    private lateinit var callback: FragmentCallback

    interface FragmentCallback {
        fun closeTopFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when the host context does not implement FragmentCallback, so
        // only such activities can host this fragment.
        callback = context as FragmentCallback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.button_store_info).setOnClickListener {
            requireContext().openPlayStore(requireContext().packageName)
        }
        view.findViewById<View>(R.id.button_close_info).setOnClickListener { callback.closeTopFragment() }
        // taps must not reach the main screen under this popup
        view.setOnClickListener { }
    }
}

fun Context.openPlayStore(packageName: String) {
    // The package name is formatted into the play_store_url string resource to build the link.
    val uri = Uri.parse(getString(R.string.play_store_url, packageName))

    val intent = Intent(Intent.ACTION_VIEW, uri)
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}
