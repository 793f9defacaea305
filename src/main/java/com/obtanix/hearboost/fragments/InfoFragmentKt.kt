package com.obtanix.hearboost.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.obtanix.hearboost.R

fun Context.openPlayStore(packageName: String) {
    val uri = Uri.parse(getString(R.string.play_store_url, packageName))

    val intent = Intent(Intent.ACTION_VIEW, uri)
    // If no app can open the store link, the exception is printed and the tap does nothing.
    try {
        this.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}
