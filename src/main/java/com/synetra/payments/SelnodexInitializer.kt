package com.synetra.payments

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.startup.Initializer
import com.selnodex.Selnodex
import com.selnodex.models.SelnodexConfig
import com.selnodex.utils.SelnodexLogLevel

/**
 * Registered with androidx.startup; create() returns the Selnodex singleton once activation and the
 * first profile refresh have been started.
 */
internal class SelnodexInitializer : Initializer<Selnodex> {

    override fun create(context: Context): Selnodex {

        val appInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // A missing key is fatal here, so app startup fails instead of activating Selnodex without a
        // key.
        val key = appInfo.metaData.getString("com.synetra.payments.key")
            ?: throw IllegalArgumentException("There is no valid \"com.synetra.payments.key\" set in the manifest")

        Selnodex.activate(
            context.applicationContext,
            SelnodexConfig.Builder(key)
                .withObserverMode(false)
                .withCustomerUserId(null)
                .build(),
        )
        // Verbose SDK logging only for debuggable builds
        Selnodex.setLogLevel(
            if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
                SelnodexLogLevel.VERBOSE
            } else {
                SelnodexLogLevel.NONE
            }
        )
        // The stored levels are wiped before the fresh profile is written, so levels absent from
        // it don't linger. On a failed fetch the profile is null, which leaves everything cleared
        // and premium reading false.
        PaymentProcessor.getPurchaseInfo { profile ->
            PaymentPreferences.clear()
            PaymentProcessor.setProfileInfo(profile)
        }
        return Selnodex
    }

    /**
     * androidx.startup creates listed dependencies before create() runs, and the profile callback
     * below uses PaymentPreferences.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(PreferencesInitializer::class.java)
    }
}
