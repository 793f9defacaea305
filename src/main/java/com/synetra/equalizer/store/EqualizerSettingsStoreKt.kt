@file:JvmName("EqualizerSettingsStoreKt")

package com.synetra.equalizer.store

import android.content.Context

/**
 * Each call makes a new store, but all stores share one database instance.
 */
internal fun getEqualizerSettingsStore(
    context: Context
): EqualizerSettingsStore {
    return EqualizerSettingsDatabaseStore(context)
}
