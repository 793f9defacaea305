package com.obtanix.hearboost.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

fun Context.showKeyboard(view: View) {
    view.requestFocus()
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Makes a dialog window this fraction of the screen's width, e.g. 0.95f, and as high as its content.
 */
fun Window.setDialogSize(fractionOfScreenWidth: Float) {
    setLayout(
        (context.resources.displayMetrics.widthPixels * fractionOfScreenWidth).toInt(),
        WindowManager.LayoutParams.WRAP_CONTENT
    )
}

/**
 * Formats milliseconds as "mm:ss" in the context's locale, e.g. 90000 gives "01:30". Minutes do not
 * wrap at an hour.
 */
@SuppressLint("DefaultLocale")
fun getCurrentSecondsAndMinutesTrackPositionString(context: Context, millis: Long): String {
    val locale = context.resources.configuration.locales[0]
    val totalSeconds = millis / 1000
    return String.format(locale, "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
}
