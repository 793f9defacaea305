/*
 * Holds one audio entry from the shared media store and can be passed between components as a
 * Parcelable. The duration and size fields come from the media query. When a field is zero, its
 * getter reads the value from the content itself, which is why those getters take a Context.
 * writeToParcel and CREATOR must handle the fields in the same order.
 */
package com.obtanix.hearboost.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import timber.log.Timber

data class Audio(
    val uri: Uri, val name: String, val duration: Int, val date: Int, val size: Int
) : Parcelable {
    /**
     * Returns milliseconds. When the stored duration is 0, it reads the duration metadata from the
     * uri. A missing key or any exception gives 0L. For example, duration 0 with metadata "5300"
     * returns 5300.
     */
    fun getDurationMillis(context: Context): Long {
        // Used API duration if is exists
        if (duration != 0) return duration.toLong()
        return try {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, uri)
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
            } finally {
                // Release runs in finally, so the retriever is freed even when setDataSource or
                // extraction throws.
                retriever.release()
            }
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * When size is 0, it falls back to the statSize of a read-only descriptor opened on the uri. A
     * null descriptor gives 0L, and an exception is logged and also gives 0L.
     */
    fun getFileSize(context: Context): Long {
        // Use API size if exists
        if (size != 0) return size.toLong()
        return try {
            context.contentResolver
                .openFileDescriptor(uri, "r")?.use {
                   it.statSize
                } ?: 0L
        } catch (e: Exception) {
            Timber.e(e)
            0L
        }
    }

    override fun describeContents() = 0

    /**
     * The write order is uri, name, duration, date, size. createFromParcel reads in exactly this
     * order, so any change here must be mirrored there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        dest.writeString(name)
        dest.writeInt(duration)
        dest.writeInt(date)
        dest.writeInt(size)
    }

    companion object CREATOR : Parcelable.Creator<Audio> {
        override fun createFromParcel(input: Parcel): Audio {
            return Audio(
                input.readParcelable(Audio::class.java.classLoader)!!,
                input.readString()!!,
                input.readInt(),
                input.readInt(),
                input.readInt()
            )
        }

        override fun newArray(size: Int): Array<Audio?> {
            return arrayOfNulls(size)
        }
    }
}
