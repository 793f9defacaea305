package com.synetra.equalizer

import android.view.View

internal fun View.click(listener: (view: View) -> Unit) = this.setOnClickListener { listener(it) }
internal fun View.show() { visibility = View.VISIBLE }
/**
 * GONE rather than INVISIBLE, so the view also gives up its layout space.
 */
internal fun View.hide() { visibility = View.GONE }
internal fun View.visible(): Boolean = visibility == View.VISIBLE
