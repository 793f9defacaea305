/*
 * Gives all three SeekBar listener callbacks empty bodies, so a subclass overrides only the ones
 * it needs.
 */
package com.obtanix.hearboost.utils

import android.widget.SeekBar

open class OnSeekBarChangeListenerAdapter : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
