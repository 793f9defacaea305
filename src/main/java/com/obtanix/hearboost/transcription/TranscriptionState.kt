/*
 * Models each stage of a transcription run, with Processing carrying progress and Completed or
 * Error carrying nullable text.
 */
package com.obtanix.hearboost.transcription

sealed class TranscriptionState {
    data object Idle : TranscriptionState()
    data object Purchasing : TranscriptionState()
    data object Preparing : TranscriptionState()
    data class Processing(val progress: Int) : TranscriptionState()
    data class Completed(val text: String?) : TranscriptionState()
    data class Error(val message: String?) : TranscriptionState()
}
