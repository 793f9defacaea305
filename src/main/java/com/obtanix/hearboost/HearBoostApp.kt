/*
 * Sets up the process by planting a Timber tree, starting Koin with both modules, then starting
 * billing and copying the purchase flags into shared preferences. The injected fields are resolved
 * lazily, so they must not be touched before startKoin runs.
 */
package com.obtanix.hearboost

import android.app.Application
import com.obtanix.hearboost.billing.BillingManager
import com.obtanix.hearboost.di.appModule
import com.obtanix.hearboost.di.viewModelModule
import com.obtanix.hearboost.utils.CommonSharedPreferences
import com.obtanix.hearboost.utils.ReleaseTree
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import timber.log.Timber

/**
 * Application class for HearBoost.
 * Initializes Koin dependency injection and Timber logging.
 */
class HearBoostApp : Application() {

    /**
     * Resolved from Koin on first access rather than at construction, so declaring it before Koin
     * starts is allowed.
     */
    private val billingManager: BillingManager by inject()
    private val preferences: CommonSharedPreferences by inject()

    override fun onCreate() {
        super.onCreate()

        // Initialize logging
        Timber.plant(ReleaseTree())

        // Initialize Koin
        startKoin {
            androidLogger(Level.ERROR)
            androidContext(this@HearBoostApp)
            modules(listOf(appModule, viewModelModule))
        }

        // Initialize Billing and sync premium status
        billingManager.initialize { purchases ->
                preferences.equalizerAvailable = purchases.isEqualizerAvailable
                // Each callback overwrites both stored flags with the latest purchase state.
                preferences.fullAccessAvailable = purchases.isFullAccessAvailable
        }
    }
}
