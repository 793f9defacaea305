/*
 * Implements the settings store on top of Room, forwarding each call to the DAO of the shared
 * PresetDatabase instance. Saving wraps the name and settings in a new EqualizerPreset. getPresets
 * is not suspending, so it blocks the calling thread while it queries.
 */
package com.synetra.equalizer.store

import android.content.Context
import com.synetra.equalizer.EqualizerPreset
import com.synetra.equalizer.EqualizerSettings

internal class EqualizerSettingsDatabaseStore(context: Context): EqualizerSettingsStore {

    private val database = PresetDatabase.getDatabase(context)

    override fun getPresets(): List<EqualizerPreset> {
        return database.dao().getPresets()
    }

    override suspend fun savePreset(name: String, settings: EqualizerSettings) {
        database.dao().insert(
            EqualizerPreset(
                name = name,
                equalizerSettings = settings
            )
        )
    }

    override suspend fun deletePreset(id: Int) {
        database.dao().delete(id)
    }

}
