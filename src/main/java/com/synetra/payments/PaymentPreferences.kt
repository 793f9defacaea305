/*
 * Keeps a cached copy of purchase state in a private SharedPreferences file: one boolean per
 * access-level name, with "premium" as one such key, plus the purchaser profile id. init must run
 * before any other call.
 */
package com.synetra.payments

import android.content.Context
import android.content.SharedPreferences

private const val PREMIUM = "premium"
private const val PROFILE_ID = "profile_id"

internal object PaymentPreferences {

    /**
     * Any method called before init throws UninitializedPropertyAccessException.
     */
    private lateinit var sharedPreferences: SharedPreferences

    fun init(context: Context) {
        sharedPreferences = context.getSharedPreferences("com.synetra.payments", Context.MODE_PRIVATE)
    }

    fun clear() {
        // commit writes synchronously, while the setters use apply, which updates memory at once
        // and writes to disk in the background.
        sharedPreferences.edit()
            .clear()
            .commit()
    }

    fun isPremiumActive() = isAccessLevelActive(PREMIUM)

    /**
     * An access level that was never stored reads as false.
     */
    fun isAccessLevelActive(accessLevel: String) = sharedPreferences.getBoolean(accessLevel, false)

    fun setAccessLevelActive(accessLevel: String, active: Boolean) {
        sharedPreferences.edit()
            .putBoolean(accessLevel, active)
            .apply()
    }

    fun getPurchaserProfileId(): String? = sharedPreferences.getString(PROFILE_ID, null)

    /**
     * Passing null removes the stored id, so a later read returns null.
     */
    fun setPurchaserProfileId(profileId: String?) {
        sharedPreferences.edit()
            .putString(PROFILE_ID, profileId)
            .apply()
    }

}
