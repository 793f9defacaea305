/*
 * Runs a transcription on the IO dispatcher and publishes each stage through state for screens to
 * collect. transcribe reads the recording into memory and calls post, which uploads it in chunks
 * while setting Processing, then returns the reply text. Any exception in reading, uploading or
 * the reply becomes Error. saveFile writes text on the IO dispatcher, and clearState goes back to
 * Idle.
 */
package com.obtanix.hearboost.transcription

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtanix.hearboost.R
import com.obtanix.hearboost.utils.Audio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Sends a recording to the transcription server (transcription_server_url) and reports how it
 * goes: Preparing, Processing with the upload's percent, then Completed with the server's text or
 * Error with the failure's message.
 */
class TranscriptionViewModel : ViewModel() {

    private val _state = MutableStateFlow<TranscriptionState>(TranscriptionState.Idle)
    val state: StateFlow<TranscriptionState> = _state

    fun transcribe(context: Context, audio: Audio, languageCode: String) {
        // The application context outlives the calling screen, so the coroutine can keep using it.
        val appContext = context.applicationContext
        _state.value = TranscriptionState.Preparing
        viewModelScope.launch(Dispatchers.IO) {
            _state.value = try {
                // If the resolver returns no stream, !! throws and the catch below turns that into
                // Error.
                val wav = appContext.contentResolver.openInputStream(audio.uri)!!.use { it.readBytes() }
                TranscriptionState.Completed(post(appContext.getString(R.string.transcription_server_url), languageCode, wav))
            } catch (e: Exception) {
                TranscriptionState.Error(e.message ?: e.toString())
            }
        }
    }

    private fun post(serverUrl: String, languageCode: String, wav: ByteArray): String {
        // Example: serverUrl with code "en" becomes serverUrl?language=en.
        val url = URL(serverUrl + "?language=" + URLEncoder.encode(languageCode, "UTF-8"))
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "audio/wav")
            // With a fixed length the body is streamed as written, not buffered, so the percent
            // follows what was sent.
            connection.setFixedLengthStreamingMode(wav.size)
            connection.outputStream.use { output ->
                var sent = 0
                while (sent < wav.size) {
                    val size = minOf(UPLOAD_CHUNK, wav.size - sent)
                    output.write(wav, sent, size)
                    sent += size
                    // Example: 200,000 bytes go as 65,536 three times then 3,392, reporting 32,
                    // 65, 98 and 100.
                    _state.value = TranscriptionState.Processing(sent * 100 / wav.size)
                }
            }
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                val message = connection.errorStream?.bufferedReader()?.use { it.readText() }
                // Any code but 200 throws: the error body when it has text, else e.g. "HTTP 500".
                throw IOException(message?.takeIf { it.isNotBlank() } ?: "HTTP ${connection.responseCode}")
            }
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            // Runs after success and after any throw.
            connection.disconnect()
        }
    }

    /**
     * Writes the text to the document the user picked.
     */
    fun saveFile(context: Context, uri: Uri, text: String) {
        val appContext = context.applicationContext
        viewModelScope.launch(Dispatchers.IO) {
            appContext.contentResolver.openOutputStream(uri)!!.use { it.write(text.toByteArray()) }
        }
    }

    fun clearState() {
        _state.value = TranscriptionState.Idle
    }

    private companion object {
        const val UPLOAD_CHUNK = 64 * 1024
    }
}
