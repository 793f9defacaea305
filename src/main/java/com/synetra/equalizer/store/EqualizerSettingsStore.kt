/*
 * Defines the preset storage contract, and getEqualizerSettingsStore returns the Room-backed
 * implementation. Each call creates a new store object, though the database beneath it is shared.
 */
package com.synetra.equalizer.store

import android.content.Context
import com.synetra.equalizer.EqualizerPreset
import com.synetra.equalizer.EqualizerSettings

internal interface EqualizerSettingsStore {

    fun getPresets(): List<EqualizerPreset>
    suspend fun savePreset(name: String, settings: EqualizerSettings)
    suspend fun deletePreset(id: Int)

}

internal fun getEqualizerSettingsStore(
    context: Context
): EqualizerSettingsStore {
    return EqualizerSettingsDatabaseStore(context)
}
