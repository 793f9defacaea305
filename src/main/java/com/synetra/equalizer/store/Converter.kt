/*
 * Converts EqualizerSettings to and from JSON text, so Room can store it as a String.
 */
package com.synetra.equalizer.store

import androidx.room.TypeConverter
import com.synetra.equalizer.EqualizerSettings
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Room stores EqualizerSettings as its JSON text.
 */
internal class Converter {

    @TypeConverter
    fun fromEqualizerSettings(settings: EqualizerSettings): String = Json.encodeToString(settings)

    /**
     * Throws when the text does not parse as EqualizerSettings.
     */
    @TypeConverter
    fun toEqualizerSettings(json: String): EqualizerSettings = Json.decodeFromString(json)
}
