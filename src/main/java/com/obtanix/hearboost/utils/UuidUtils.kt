package com.obtanix.hearboost.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

private const val PREF_FILE_NAME = "UUIDUtils"
private const val PREF_UUID = "UUID"

/**
 * Returns the same UUID on every call. The first one made is stored in private preferences and
 * read back afterwards.
 */
fun getUUID(context: Context): String {
    val preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)

    var uuid = preferences.getString(PREF_UUID, null)

    if (uuid == null || uuid.isEmpty()) {
        // Don't have one, create a new one.
        val hardwareId = getHardwareId(context)
        // A name-based UUID comes out the same for the same id, even after preferences are
        // cleared. Only this one id value gets a random UUID instead.
        if ("9774d56d682e549c" != hardwareId) {
            // We can use the hardware if it's not an emulator.
            uuid = UUID.nameUUIDFromBytes(hardwareId.toByteArray(Charsets.UTF_8)).toString()
        } else {
            // Otherwise use a randomly generated one.
            uuid = UUID.randomUUID().toString()
        }
    }

    // Save it for next time.
    val editor = preferences.edit()
    editor.putString(PREF_UUID, uuid)
    editor.apply()
    return uuid
}

@SuppressLint("HardwareIds")
private fun getHardwareId(context: Context): String {
    return Settings.Secure
        .getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
