package com.synetra.equalizer

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

class Slider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatSeekBar(context, attrs, defStyle) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // A press off the thumb returns false, so tapping the track never moves the value. The
            // vertical hit area is the thumb bounds shifted 25 px down.
            MotionEvent.ACTION_DOWN -> {
                // Only start tracking when the touch lands on the thumb
                if (event.x >= thumb.bounds.left &&
                    event.x <= thumb.bounds.right &&
                    event.y <= (thumb.bounds.bottom + 25) &&
                    event.y >= (thumb.bounds.top + 25)
                ) {
                    super.onTouchEvent(event)
                } else {
                    return false
                }
            }
            // Release is passed to the seek bar, which ends the drag, and then returns false.
            MotionEvent.ACTION_UP -> {
                super.onTouchEvent(event)
                return false
            }
            else -> {
                super.onTouchEvent(event)
            }
        }
        return true
    }
}
