// Stand-in for the Selnodex SDK (a billing service, not rebuilt): results, callbacks and log levels.
package com.selnodex.utils

import com.selnodex.errors.SelnodexError

sealed class SelnodexResult<out T> {
    data class Success<out T>(val value: T) : SelnodexResult<T>()
    data class Error(val error: SelnodexError) : SelnodexResult<Nothing>()
}

fun interface ResultCallback<T> {
    fun onResult(result: SelnodexResult<T>)
}

enum class SelnodexLogLevel { NONE, VERBOSE }
