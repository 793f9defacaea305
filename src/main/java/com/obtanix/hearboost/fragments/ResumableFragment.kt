package com.obtanix.hearboost.fragments

/**
 * A screen that refreshes itself when the host reports it on top again, e.g. after a popup closed.
 */
interface ResumableFragment {
    fun onFragmentResume()
}
