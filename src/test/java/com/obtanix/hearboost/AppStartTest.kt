/*
 * Checks what launching MainActivity does with the runtime permissions in device.permissions.
 * firstStart denies them on the shadowed application and launches. It then asserts that exactly
 * those permissions were requested and that layout_main holds no fragment yet. The first two tests
 * feed a result to onRequestPermissionsResult and call device.idle before checking. The last
 * launches without the denial and expects the music directory and the main screen at once.
 */
package com.obtanix.hearboost

import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import com.obtanix.hearboost.fragments.MainFragment
import host.Device
import host.HostRunner
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(HostRunner::class)
class AppStartTest {

    @get:Rule
    val device = Device()

    /** A first start: the permissions are not granted yet, so the app asks for them. */
    private fun firstStart(): MainActivity {
        shadowOf(device.app).denyPermissions(*device.permissions)
        val activity = device.launch().get()
        val asked = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(device.permissions, asked.requestedPermissions)
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.layout_main))
        return activity
    }

    @Test
    fun grantingThePermissionsOpensTheMainScreen() {
        val activity = firstStart()

        // Two grant codes, paired with device.permissions. device.idle comes before the check so
        // that work queued by the result can run.
        activity.onRequestPermissionsResult(0, device.permissions, intArrayOf(PERMISSION_GRANTED, PERMISSION_GRANTED))
        device.idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.layout_main) is MainFragment)
    }

    @Test
    fun oneDeniedPermissionShowsWhyAndNoMainScreen() {
        val activity = firstStart()

        // A single denied entry is enough: the latest toast must show no_permissions_message, and
        // layout_main stays empty.
        activity.onRequestPermissionsResult(0, device.permissions, intArrayOf(PERMISSION_GRANTED, PERMISSION_DENIED))
        device.idle()

        assertEquals(activity.getString(R.string.no_permissions_message), ShadowToast.getTextOfLatestToast())
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.layout_main))
    }

    @Test
    fun startWithPermissionsCreatesTheMusicFolderAndShowsTheMainScreen() {
        val activity = device.launch().get()

        assertTrue(Constants(activity).musicDirectory.isDirectory)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.layout_main) is MainFragment)
    }
}
