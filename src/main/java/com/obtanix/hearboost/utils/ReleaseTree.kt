package com.obtanix.hearboost.utils

import android.util.Log
import timber.log.Timber

/**
 * Logs warnings and errors to Logcat and drops the rest.
 */
class ReleaseTree : Timber.Tree() {

    override fun isLoggable(tag: String?, priority: Int) = priority >= Log.WARN

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Log.println(priority, tag ?: "HearBoost", message)
    }
}
