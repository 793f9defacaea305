package com.synetra.payments

import android.content.Context
import androidx.startup.Initializer

/**
 * Registered with androidx.startup through SelnodexInitializer's dependencies, so PaymentPreferences
 * is ready before the first profile is stored.
 */
internal class PreferencesInitializer : Initializer<PaymentPreferences> {

    override fun create(context: Context): PaymentPreferences {
        PaymentPreferences.init(context)
        return PaymentPreferences
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
