package com.obtanix.hearboost.utils

import android.content.Context
import com.obtanix.hearboost.transcription.languages

private const val EQUALIZER_AVAILABLE = "equalizer_available"
private const val FULL_ACCESS_AVAILABLE = "full_access_available"
private const val LANGUAGE_CODE = "language_code"

/**
 * The app's own settings: what the user has paid for, and the transcription language.
 */
class CommonSharedPreferences(context: Context) {

    private val preferences = context.getSharedPreferences("CommonSharedPreferences", Context.MODE_PRIVATE)

    var equalizerAvailable: Boolean
        get() = preferences.getBoolean(EQUALIZER_AVAILABLE, false)
        set(value) = preferences.edit().putBoolean(EQUALIZER_AVAILABLE, value).apply()

    var fullAccessAvailable: Boolean
        get() = preferences.getBoolean(FULL_ACCESS_AVAILABLE, false)
        set(value) = preferences.edit().putBoolean(FULL_ACCESS_AVAILABLE, value).apply()

    /**
     * Defaults to the first of the transcription languages.
     */
    var languageCode: String
        get() = preferences.getString(LANGUAGE_CODE, null) ?: languages.first().code
        set(value) = preferences.edit().putString(LANGUAGE_CODE, value).apply()
}
