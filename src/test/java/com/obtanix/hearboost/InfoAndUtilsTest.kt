/*
 * Tests for the info popup and two helpers from utils. Each test launches MainActivity through the
 * Device rule and acts by clicking view ids. It reads the outcome from Robolectric shadows: the
 * fragment in the popup container, the next started activity, or the value getUUID returns. The
 * last test registers a launchable activity for the companion package before launching, so openApp
 * finds it installed.
 */
package com.obtanix.hearboost

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import com.obtanix.hearboost.fragments.InfoFragment
import com.obtanix.hearboost.utils.FileOption
import com.obtanix.hearboost.utils.getUUID
import com.obtanix.hearboost.utils.openApp
import host.Device
import host.HostRunner
import host.click
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.UUID

@RunWith(HostRunner::class)
class InfoAndUtilsTest {

    @get:Rule
    val device = Device()

    @Test
    fun infoScreenLinksToTheStoreAndCloses() {
        val activity = device.launch().get()

        activity.click(R.id.imageView_info)
        // The info screen is looked up by the container it is placed in, so closing it can be
        // checked below by that container coming back empty.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.layout_pop_up) is InfoFragment)

        activity.click(R.id.button_store_info)
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.obtanix.hearboost"), store.data)

        activity.click(R.id.button_close_info)
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.layout_pop_up))
    }

    @Test
    fun uuidStaysTheSame() {
        val uuid = getUUID(device.app)

        assertEquals(uuid, getUUID(device.app))
        // fromString throws on text that is not a UUID, so this line checks the format; the
        // equality above checks that a second call gives the same value.
        UUID.fromString(uuid)
    }

    @Test
    fun openAppHandsTheFileToTheCompanionThroughTheFileProvider() {
        val companion = ComponentName("com.synetra.audiomaster", "com.synetra.audiomaster.Main")
        shadowOf(device.app.packageManager).apply {
            // Both an activity and a MAIN/LAUNCHER filter are registered, so the companion package
            // looks installed and launchable to the package manager.
            addActivityIfNotPresent(companion)
            addIntentFilterForActivity(companion, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val activity = device.launch().get()
        val file = File(activity.filesDir, "take.wav").apply { writeText("RIFF") }

        openApp(activity, file, FileOption.AUDIO_MASTER)

        val started = shadowOf(activity).nextStartedActivity
        // The handoff may name its target by package or by explicit component; either is accepted
        // as long as the package is the companion's.
        assertEquals(companion.packageName, started.`package` ?: started.component!!.packageName)
        // A file named take.wav under filesDir must reach the companion as a content URI of the
        // app's file provider under its files path, not as a file URI.
        assertEquals(Uri.parse("content://com.obtanix.hearboost.fileprovider/files/take.wav"), started.data)
    }
}
