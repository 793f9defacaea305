/*
 * Holds the settings for a six-band equalizer, with an on flag, level, centre frequency and Q for
 * each band, and the defaults give all bands on at a flat 0 level. The class can be saved through
 * kotlinx.serialization and passed between Android components as a Parcelable. writeToParcel
 * writes 24 values in a fixed order, and Creator.createFromParcel reads them back in that same
 * order. Because a Parcel stores no field names, both methods must change together.
 */
package com.synetra.equalizer

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

/**
 * When decoding with kotlinx.serialization, a field missing from the input takes the default
 * declared below.
 */
@Serializable
data class EqualizerSettings(
    val band1On: Boolean = true,
    val band2On: Boolean = true,
    val band3On: Boolean = true,
    val band4On: Boolean = true,
    val band5On: Boolean = true,
    val band6On: Boolean = true,
    val band1Level: Float = 0f,
    val band2Level: Float = 0f,
    val band3Level: Float = 0f,
    val band4Level: Float = 0f,
    val band5Level: Float = 0f,
    val band6Level: Float = 0f,
    val band1Freq: Float = 90.0f,
    val band2Freq: Float = 350.0f,
    val band3Freq: Float = 800.0f,
    val band4Freq: Float = 2000.0f,
    val band5Freq: Float = 7000.0f,
    val band6Freq: Float = 10000.0f,
    val band1Q: Float = 0.8f,
    val band2Q: Float = 0.8f,
    val band3Q: Float = 0.8f,
    val band4Q: Float = 0.8f,
    val band5Q: Float = 0.8f,
    val band6Q: Float = 0.8f
): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EqualizerSettings> = Creator()
    }

    class Creator : Parcelable.Creator<EqualizerSettings> {
        /**
         * The read order must match writeToParcel exactly. A swapped pair, such as two Freq reads,
         * would quietly put each value into the wrong band.
         */
        override fun createFromParcel(parcel: Parcel): EqualizerSettings {
            return EqualizerSettings(
                band1On = parcel.readInt() != 0,
                band2On = parcel.readInt() != 0,
                band3On = parcel.readInt() != 0,
                band4On = parcel.readInt() != 0,
                band5On = parcel.readInt() != 0,
                band6On = parcel.readInt() != 0,
                band1Level = parcel.readFloat(),
                band2Level = parcel.readFloat(),
                band3Level = parcel.readFloat(),
                band4Level = parcel.readFloat(),
                band5Level = parcel.readFloat(),
                band6Level = parcel.readFloat(),
                band1Freq = parcel.readFloat(),
                band2Freq = parcel.readFloat(),
                band3Freq = parcel.readFloat(),
                band4Freq = parcel.readFloat(),
                band5Freq = parcel.readFloat(),
                band6Freq = parcel.readFloat(),
                band1Q = parcel.readFloat(),
                band2Q = parcel.readFloat(),
                band3Q = parcel.readFloat(),
                band4Q = parcel.readFloat(),
                band5Q = parcel.readFloat(),
                band6Q = parcel.readFloat()
            )
        }

        /**
         * Returns an array of nulls of the requested size, to be filled by the caller.
         */
        override fun newArray(size: Int): Array<EqualizerSettings?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each flag is written as 1 or 0. The reader treats any nonzero int as true.
        parcel.writeInt(if (band1On) 1 else 0)
        parcel.writeInt(if (band2On) 1 else 0)
        parcel.writeInt(if (band3On) 1 else 0)
        parcel.writeInt(if (band4On) 1 else 0)
        parcel.writeInt(if (band5On) 1 else 0)
        parcel.writeInt(if (band6On) 1 else 0)
        // The float groups follow the flags in this order: levels, then frequencies, then Q
        // values, each for bands 1 to 6.
        parcel.writeFloat(band1Level)
        parcel.writeFloat(band2Level)
        parcel.writeFloat(band3Level)
        parcel.writeFloat(band4Level)
        parcel.writeFloat(band5Level)
        parcel.writeFloat(band6Level)
        parcel.writeFloat(band1Freq)
        parcel.writeFloat(band2Freq)
        parcel.writeFloat(band3Freq)
        parcel.writeFloat(band4Freq)
        parcel.writeFloat(band5Freq)
        parcel.writeFloat(band6Freq)
        parcel.writeFloat(band1Q)
        parcel.writeFloat(band2Q)
        parcel.writeFloat(band3Q)
        parcel.writeFloat(band4Q)
        parcel.writeFloat(band5Q)
        parcel.writeFloat(band6Q)
    }
}
