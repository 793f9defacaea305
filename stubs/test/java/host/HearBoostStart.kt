// The start: runs the app in its host, Robolectric, as Android starts it (manifest providers, then
// HearBoostApp, then MainActivity), with the permissions granted, headphones connected and the
// transcription server stand-in at the app's setting, prints what the main screen shows and writes
// target/screenshots/main.png.
// Run it with:  mvn -B test -Dtest=HearBoostStart
package host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import com.obtanix.hearboost.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class HearBoostStart {

    @get:Rule
    val device = Device()

    @get:Rule
    val server = TranscriptionServer()

    @Test
    fun start() {
        val activity = device.launch().get()
        val screen = activity.window.decorView

        println("transcription server: ${activity.getString(R.string.transcription_server_url)}")
        println("HearBoost main screen:")
        show(screen)

        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val file = File("target/screenshots/main.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }

    private fun show(view: View) {
        if (!view.isVisible) return
        if (view is TextView && view.text.isNotBlank()) {
            val id = if (view.id == View.NO_ID) "" else " " + view.resources.getResourceEntryName(view.id)
            println("  ${view.javaClass.simpleName}$id: ${view.text}")
        }
        if (view is ViewGroup) view.children.forEach { show(it) }
    }
}
