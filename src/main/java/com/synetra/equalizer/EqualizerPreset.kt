/*
 * Holds a named, timestamped snapshot of six equalizer bands as a Room entity, with one column per
 * band switch, level, frequency and Q. The secondary constructor copies every band value out of an
 * EqualizerSettings and stamps the current time. getEqualizerSettings goes the other way, passing
 * the 24 values by position in the order switches, levels, frequencies, Qs. The id stays 0 until
 * Room generates a key on insert.
 */
package com.synetra.equalizer

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
class EqualizerPreset(
    val name: String,
    val createdAt: Long,

    // band on switches
    val band1On: Boolean,
    val band2On: Boolean,
    val band3On: Boolean,
    val band4On: Boolean,
    val band5On: Boolean,
    val band6On: Boolean,

    // band levels
    val band1Level: Float,
    val band2Level: Float,
    val band3Level: Float,
    val band4Level: Float,
    val band5Level: Float,
    val band6Level: Float,

    // band frequencies
    val band1Freq: Float,
    val band2Freq: Float,
    val band3Freq: Float,
    val band4Freq: Float,
    val band5Freq: Float,
    val band6Freq: Float,

    // band Qs
    val band1Q: Float,
    val band2Q: Float,
    val band3Q: Float,
    val band4Q: Float,
    val band5Q: Float,
    val band6Q: Float
) {
    /**
     * Kept outside the primary constructor so callers never supply it. With autoGenerate, a value
     * of 0 counts as unset, so Room assigns the key when the row is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    @Ignore
    constructor(
        name: String,
        equalizerSettings: EqualizerSettings
    ) : this(
        name = name,
        createdAt = System.currentTimeMillis(),
        band1On = equalizerSettings.band1On,
        band2On = equalizerSettings.band2On,
        band3On = equalizerSettings.band3On,
        band4On = equalizerSettings.band4On,
        band5On = equalizerSettings.band5On,
        band6On = equalizerSettings.band6On,
        band1Level = equalizerSettings.band1Level,
        band2Level = equalizerSettings.band2Level,
        band3Level = equalizerSettings.band3Level,
        band4Level = equalizerSettings.band4Level,
        band5Level = equalizerSettings.band5Level,
        band6Level = equalizerSettings.band6Level,
        band1Freq = equalizerSettings.band1Freq,
        band2Freq = equalizerSettings.band2Freq,
        band3Freq = equalizerSettings.band3Freq,
        band4Freq = equalizerSettings.band4Freq,
        band5Freq = equalizerSettings.band5Freq,
        band6Freq = equalizerSettings.band6Freq,
        band1Q = equalizerSettings.band1Q,
        band2Q = equalizerSettings.band2Q,
        band3Q = equalizerSettings.band3Q,
        band4Q = equalizerSettings.band4Q,
        band5Q = equalizerSettings.band5Q,
        band6Q = equalizerSettings.band6Q
    )

    /**
     * The arguments are passed by position, so their order must match the EqualizerSettings
     * constructor exactly. Swapping two values of the same type would still compile and would
     * silently mix up bands.
     */
    fun getEqualizerSettings(): EqualizerSettings = EqualizerSettings(
        // band on switches
        band1On,
        band2On,
        band3On,
        band4On,
        band5On,
        band6On,
        // band levels
        band1Level,
        band2Level,
        band3Level,
        band4Level,
        band5Level,
        band6Level,
        // band frequencies
        band1Freq,
        band2Freq,
        band3Freq,
        band4Freq,
        band5Freq,
        band6Freq,
        // band Qs
        band1Q,
        band2Q,
        band3Q,
        band4Q,
        band5Q,
        band6Q
    )
}
