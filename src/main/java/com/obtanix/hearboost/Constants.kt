package com.obtanix.hearboost

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Where recordings live, and the free-use limit: a user without full access listens for
 * FREE_LISTENING_TIME, then waits WAIT_TIME before listening again.
 */
class Constants(context: Context) {

    /**
     * Music/RECORDINGS_FOLDER on the shared storage, the folder prepareFile writes to before Q.
     */
    val musicDirectory: File = File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
        RECORDINGS_FOLDER
    )

    companion object {
        const val RECORDINGS_FOLDER = "HearBoost"
        const val FREE_LISTENING_TIME = 5 * 60 * 1000L
        const val WAIT_TIME = 15 * 60 * 1000L
    }
}
