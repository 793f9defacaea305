/*
 * Hands a file or content uri to one of several external apps, chosen by FileOption. Each option
 * maps to a free and a paid package, and the paid one is preferred. A File is first turned into a
 * content uri through this app's FileProvider. The chosen package is then granted read permission
 * on that uri and launched with it as intent data. If neither package is installed, or the
 * installed one has no launch intent, the store page of the free package opens instead.
 */
package com.obtanix.hearboost.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

fun openApp(context: Context, file: File, fileOption: FileOption) {
    // getUriForFile needs a provider registered under the authority packageName + ".fileprovider"
    // whose paths cover this file. Otherwise it throws.
    val uri = FileProvider.getUriForFile(
        context,
        context.packageName + ".fileprovider",
        file
    )
    openApp(context, uri, fileOption)
}

fun openApp(context: Context, uri: Uri, fileOption: FileOption) {
    // Any FileOption not listed here does nothing.
    when (fileOption) {
        FileOption.AUDIO_FIX -> openObtaNix(context, uri)
        FileOption.AUDIO_MASTER -> openAudioMaster(context, uri)
        FileOption.VIDEO_MASTER -> openVideoMaster(context, uri)
        FileOption.VIDEO_VERB -> openVideoVerb(context, uri)
        else -> Unit
    }
}

private fun openObtaNix(context: Context, uri: Uri) {
    openApp(context, uri, AUDIO_FIX, AUDIO_FIX_PRO)
}

private fun openAudioMaster(context: Context, uri: Uri) {
    openApp(context, uri, AUDIO_MASTER, AUDIO_MASTER_PRO)
}

private fun openVideoMaster(context: Context, uri: Uri) {
    openApp(context, uri, VIDEO_MASTER, VIDEO_MASTER_PRO)
}

private fun openVideoVerb(context: Context, uri: Uri) {
    openApp(context, uri, VIDEO_VERB, VIDEO_VERB_PRO)
}

private fun openApp(
    context: Context,
    uri: Uri,
    freePackageName: String,
    paidPackageName: String
) {
    // The paid package is checked first, so when both are installed the paid one is launched.
    val packageToUse: String =
        if (isPackageInstalled(context, paidPackageName)) paidPackageName
        else if (isPackageInstalled(context, freePackageName)) freePackageName
        else {
            openPlayStore(context, freePackageName)
            return
        }
    val intent = context.packageManager.getLaunchIntentForPackage(packageToUse) ?: run {
        openPlayStore(context, freePackageName)
        return
    }
    // Read permission is granted to the target package before launching, so it can open the uri
    // passed in intent.data.
    context.grantUriPermission(packageToUse, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.data = uri
    context.startActivity(intent)
}

/**
 * Tries the market scheme first. If no activity handles it, it opens the web store URL for the
 * same package instead.
 */
private fun openPlayStore(context: Context, packageName: String) {
    try {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        )
    } catch (e: ActivityNotFoundException) {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            )
        )
    }
}

/**
 * getPackageInfo throws NameNotFoundException when the package is not found, which maps to false.
 */
private fun isPackageInstalled(context: Context, packageName: String) =
    try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

private const val AUDIO_FIX = "com.synetra.audiofixpro"
private const val AUDIO_FIX_PRO = "com.synetra.audiofixpro.pro"
private const val AUDIO_MASTER = "com.synetra.audiomaster"
private const val AUDIO_MASTER_PRO = "com.synetra.audiomaster.pro"
private const val VIDEO_MASTER = "com.synetra.videomasterpro"
private const val VIDEO_MASTER_PRO = "com.synetra.videomasterpaid"
private const val VIDEO_VERB = "com.synetra.videoverb"
private const val VIDEO_VERB_PRO = "com.synetra.videoverbpro"
