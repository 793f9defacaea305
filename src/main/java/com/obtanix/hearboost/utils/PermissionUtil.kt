/*
 * Builds the runtime permission set for the running Android version and checks or requests all of
 * it as one group.
 */
package com.obtanix.hearboost.utils

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

object PermissionUtil {
    fun requestPermissions(activity: FragmentActivity, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, getPermissionsArray(), requestCode)
    }

    /**
     * True only when every permission in the array is granted.
     */
    fun hasPermissions(activity: FragmentActivity): Boolean =
        getPermissionsArray().all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * The storage permissions depend on the SDK level. Below R it asks for write and read, from R
     * up to TIRAMISU read only, and from TIRAMISU on READ_MEDIA_AUDIO. RECORD_AUDIO is always
     * appended, so on R the array is READ_EXTERNAL_STORAGE followed by RECORD_AUDIO.
     */
    private fun getPermissionsArray(): Array<String> =
        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.R -> arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
            )
            else -> arrayOf(
                Manifest.permission.READ_MEDIA_AUDIO,
            )
        } + arrayOf(
            Manifest.permission.RECORD_AUDIO
        )
}
