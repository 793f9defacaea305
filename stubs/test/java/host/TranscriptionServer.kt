// Stand-in for the transcription server (not to be had): an HTTP server on loopback, at the address
// of the app's setting transcription_server_url. A POST of a WAV gets a text computed from it (its
// language, length and sample rate); anything else gets a 4xx error with its reason.
package host

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.obtanix.hearboost.R
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.junit.rules.ExternalResource
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

class TranscriptionServer : ExternalResource() {

    private lateinit var server: HttpServer

    /** How many requests arrived. */
    val requests = AtomicInteger()

    override fun before() {
        val url = URI(ApplicationProvider.getApplicationContext<Context>().getString(R.string.transcription_server_url))
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), url.port), 0)
        server.createContext(url.path) { exchange ->
            requests.incrementAndGet()
            exchange.use {
                val body = it.requestBody.readBytes()
                val language = it.requestURI.rawQuery.orEmpty().split('&')
                    .firstOrNull { parameter -> parameter.startsWith("language=") }
                    ?.let { parameter -> URLDecoder.decode(parameter.substringAfter('='), "UTF-8") }
                when {
                    it.requestMethod != "POST" -> answer(it, 405, "Only POST is served")
                    language.isNullOrBlank() -> answer(it, 400, "No language given")
                    else -> transcribe(body, language)
                        ?.let { text -> answer(it, 200, text) }
                        ?: answer(it, 400, "The recording is not a complete WAV file")
                }
            }
        }
        server.start()
    }

    override fun after() = server.stop(0)

    private fun answer(exchange: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", "text/plain; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** The text of a 16-bit PCM WAV, or null when the body is not one, or is cut short. */
    private fun transcribe(body: ByteArray, language: String): String? {
        if (body.size < 44 || String(body, 0, 4) != "RIFF" || String(body, 8, 8) != "WAVEfmt ") return null
        val wav = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN)
        val channels = wav.getShort(22).toInt()
        val sampleRate = wav.getInt(24)
        val byteRate = wav.getInt(28)
        val dataSize = wav.getInt(40)
        if (String(body, 36, 4) != "data" || byteRate <= 0 || dataSize > body.size - 44) return null
        val silent = (44 until 44 + dataSize).all { body[it] == 0.toByte() }
        return String.format(
            Locale.ROOT, "[%s] %.1f s of audio at %d Hz, %d channel(s): %s",
            language, dataSize.toDouble() / byteRate, sampleRate, channels,
            if (silent) "no speech was heard." else "speech could not be made out."
        )
    }
}
