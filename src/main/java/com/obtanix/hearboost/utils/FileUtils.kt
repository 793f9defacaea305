/*
 * Manages the app's recordings in the shared audio media store: listing them, deleting, renaming,
 * and creating a new entry to record into. Listing and creation find the same folder through
 * Constants.RECORDINGS_FOLDER. On Q and later it is matched by RELATIVE_PATH, and before Q by the
 * DATA file path. A delete that throws SecurityException is turned into a user consent request and
 * launched on the caller's launcher, so the final outcome arrives through that launcher's result.
 */
package com.obtanix.hearboost.utils

import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.obtanix.hearboost.Constants
import com.obtanix.hearboost.R
import java.io.File

/**
 * Returns the newest-added recordings first. A null cursor yields an empty list.
 */
fun getRecordings(context: Context): List<Audio> {
    val list = mutableListOf<Audio>()
    val collection =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Audio.Media.getContentUri(
            MediaStore.VOLUME_EXTERNAL
        )
        else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    val idCol = MediaStore.Audio.AudioColumns._ID
    val nameCol = MediaStore.Audio.AudioColumns.DISPLAY_NAME
    val durationCol = MediaStore.Audio.AudioColumns.DURATION
    val dateModifiedCol = MediaStore.Audio.AudioColumns.DATE_MODIFIED
    val dateAddedCol = MediaStore.Audio.AudioColumns.DATE_ADDED
    val sizeCol = MediaStore.Audio.AudioColumns.SIZE
    val projection = arrayOf(idCol, nameCol, durationCol, dateModifiedCol, dateAddedCol, sizeCol)
    val pathCol =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Audio.AudioColumns.RELATIVE_PATH
        else MediaStore.Audio.AudioColumns.DATA
    // The LIKE pattern wraps the folder name in % on both sides, so it matches anywhere in the
    // path. For example, a relative path of Music/<folder>/ matches.
    val selection = "$pathCol like ? "
    val selectionArgs = arrayOf("%" + Constants.RECORDINGS_FOLDER + "%")
    val sortOrder = "$dateAddedCol DESC"
    context.contentResolver.query(
        collection, projection, selection, selectionArgs, sortOrder
    )?.use {
        val idIndex = it.getColumnIndexOrThrow(idCol)
        val nameIndex = it.getColumnIndexOrThrow(nameCol)
        val durationIndex = it.getColumnIndexOrThrow(durationCol)
        val dateModifiedIndex = it.getColumnIndexOrThrow(dateModifiedCol)
        val dateAddedIndex = it.getColumnIndexOrThrow(dateAddedCol)
        val sizeIndex = it.getColumnIndexOrThrow(sizeCol)
        while (it.moveToNext()) {
            val id = it.getLong(idIndex)
            val name = it.getString(nameIndex)
            val duration = it.getInt(durationIndex)
            val dateModified = it.getInt(dateModifiedIndex)
            val dateAdded = it.getInt(dateAddedIndex)
            // DATE_MODIFIED is preferred. A value of 0 is treated as unset, and DATE_ADDED is used
            // instead.
            val date = if (dateModified != 0) dateModified else dateAdded
            val size = it.getInt(sizeIndex)
            // Each uri is the queried collection with the row's _ID appended, and it is the uri
            // later passed to deleteFile or renameFile.
            val uri = ContentUris.withAppendedId(collection, id)
            list.add(Audio(uri, name, duration, date, size))
        }
    }
    return list
}

/**
 * Returns true when the direct delete call completes without throwing. False means a consent
 * dialog was launched, or no recovery was available: below Q, or on Q when the exception is not
 * recoverable. The caller must watch the launcher's result to learn whether the user approved.
 */
fun deleteFile(
    context: Context,
    uri: Uri,
    launcher: ActivityResultLauncher<IntentSenderRequest>
): Boolean {
    return try {
        context.contentResolver.delete(uri, null, null)
        true
    } catch (securityException: SecurityException) {
        val intentSender: IntentSender? = when {
            // From R, a delete request can be built for any uri list. On Q, only a
            // RecoverableSecurityException carries an action the user can approve.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                MediaStore.createDeleteRequest(context.contentResolver, listOf(uri))
                    .intentSender
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                val recoverableSecurityException = securityException as? RecoverableSecurityException
                recoverableSecurityException?.userAction?.actionIntent?.intentSender
            }
            else -> null
        }
        intentSender?.let { sender ->
            launcher.launch(IntentSenderRequest.Builder(sender).build())
        }
        false
    }
}

/**
 * Changes only DISPLAY_NAME. A failure shows a toast instead of propagating, so the caller gets no
 * result value.
 */
fun renameFile(context: Context, uri: Uri, newName: String) {
    val values = ContentValues()
    values.put(MediaStore.Audio.Media.DISPLAY_NAME, newName)
    try {
        context.contentResolver.update(uri, values, null, null)
    } catch (e: Exception) {
        Toast.makeText(context, R.string.rename_file_error, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Inserts a new wav entry named after the current epoch milliseconds and returns its uri for
 * writing. It returns null when the insert yields no uri.
 */
fun prepareFile(context: Context): Uri? {
    val millis = System.currentTimeMillis()
    val displayName = millis.toString() + ".wav"
    val values = ContentValues().apply {
        put(MediaStore.Audio.Media.DISPLAY_NAME, displayName)
        put(MediaStore.Audio.Media.TITLE, displayName)
        // DATE_ADDED is stored in seconds, hence millis / 1000. For example, 12345 ms becomes 12.
        put(MediaStore.Audio.Media.DATE_ADDED, (millis / 1000).toInt())
        put(MediaStore.Audio.Media.MIME_TYPE, "audio/x-wav")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(
                MediaStore.Audio.Media.RELATIVE_PATH,
                Environment.DIRECTORY_MUSIC + "/" + Constants.RECORDINGS_FOLDER + "/"
            )
        } else {
            // Before Q, the target folder is created under the public Music directory, and the
            // full file path goes into DATA.
            val directory = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_MUSIC
                ),
                Constants.RECORDINGS_FOLDER
            )
            directory.mkdirs()
            put(MediaStore.Audio.Media.DATA, directory.absolutePath + "/" + displayName)
        }
    }
    // On Q and later, entries are inserted on the primary external volume, while getRecordings
    // queries VOLUME_EXTERNAL.
    val externalContentUri: Uri =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Audio.Media.getContentUri(
            MediaStore.VOLUME_EXTERNAL_PRIMARY
        )
        else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    return context.contentResolver.insert(externalContentUri, values)
}
