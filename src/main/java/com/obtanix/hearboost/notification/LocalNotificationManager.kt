/*
 * Builds the persistent notification shown while audio listening runs, and registers the
 * "listening" channel it is posted to. The constructor creates the channel, so a notification can
 * be built right after construction. getPermanentNotification combines two intents: a tap intent
 * that opens MainActivity, and a stop action that sends the given action string back to the given
 * service class. Both go through buildNotification, whose defaults are overridden only where this
 * notification needs it.
 */
package com.obtanix.hearboost.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.obtanix.hearboost.MainActivity
import com.obtanix.hearboost.R

class LocalNotificationManager(private val appContext: Context) {
    private val notificationManager: NotificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val notificationColor = ContextCompat.getColor(appContext, android.R.color.white)

    /**
     * On API 26 and later a notification posted to a channel that does not yet exist is not shown,
     * so the channel is registered before any notification can be built.
     */
    init {
        createChannels()
    }

    fun getPermanentNotification(serviceType: Class<*>, stopAction: String): Notification {
        val intent = Intent(appContext, serviceType).apply {
            action = stopAction
        }

        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching stop PendingIntent,
        // so the action carries this call's stopAction string.
        val stopIntent = PendingIntent.getService(
            appContext,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
        )

        // A null title leaves only the message line. A null sound replaces the default
        // notification ringtone. alertOnlyOnce stops rebuilds from alerting again, and autoCancel
        // false keeps the notification after a tap.
        return buildNotification(
            pendingIntent = getLaunchIntent(),
            channel = "listening",
            title = null,
            message = appContext.getString(R.string.notification_title),
            smallIcon = R.drawable.ic_loudspeaker,
            alertOnlyOnce = true,
            autoCancel = false,
            sound = null
        ).apply {
            addAction(
                R.drawable.controls_pause,
                appContext.getString(R.string.stop_listening),
                stopIntent
            )
        }.build()
    }

    private fun getLaunchIntent(): PendingIntent {
        val appIntent = Intent(appContext, MainActivity::class.java)
        return PendingIntent.getActivity(
            appContext, 0, appIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Every parameter with a default is a value that the only caller may override, which is why
     * the same-value warning is suppressed.
     */
    @Suppress("SameParameterValue")
    private fun buildNotification(
        pendingIntent: PendingIntent?,
        channel: String,
        title: String?,
        message: String?,
        priority: Int = NotificationCompat.PRIORITY_DEFAULT,
        color: Int = notificationColor,
        smallIcon: Int = R.mipmap.ic_launcher_release,
        alertOnlyOnce: Boolean = false,
        autoCancel: Boolean = true,
        sound: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
        ongoing: Boolean = false,
        vibrate: LongArray? = null
    ): NotificationCompat.Builder {
        // BigTextStyle repeats the message so that long text can expand instead of being cut to
        // one line.
        return NotificationCompat.Builder(appContext, channel)
            .setSmallIcon(smallIcon)
            .setColor(color)
            .setContentTitle(title)
            .setContentText(message)
            .setContentIntent(pendingIntent)
            .setPriority(priority)
            .setOnlyAlertOnce(alertOnlyOnce)
            .setAutoCancel(autoCancel)
            .setSound(sound)
            .setOngoing(ongoing)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setVibrate(vibrate)
    }

    private fun createChannels() {
        // Notification channels exist only from Android O; on older releases NotificationCompat
        // ignores the channel id passed to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // LISTENING
            val serviceChannel = NotificationChannel(
                "listening",
                "Listening",
                NotificationManager.IMPORTANCE_LOW
            )
            // IMPORTANCE_LOW shows the notification without sound. Registering the same id again
            // on a later construction does not create a second channel.
            notificationManager.createNotificationChannel(serviceChannel)
        }
    }

}
