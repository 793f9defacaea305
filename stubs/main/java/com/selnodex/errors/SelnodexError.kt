// Stand-in for the Selnodex SDK (a billing service, not rebuilt): its error type.
package com.selnodex.errors

class SelnodexError(
    override val message: String,
    val originalError: Throwable? = null
) : Exception(message, originalError)
