/*
 * buildPushNotification makes sure the push channel exists, puts the push data into an intent for
 * the splash screen, wraps it in a PendingIntent and builds a high-priority notification that
 * closes when tapped. It only builds the notification; the caller posts it.
 */
package it.quanolio.shopping.util.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat

import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.push.QuanolioPush
import it.quanolio.shopping.factory.strategies.push.QuanolioPushData
import it.quanolio.shopping.ui.splash.SplashActivity

/** Builds the notifications shown for the mall's push messages. */
object NotificationBuilder {
    /**
     * Once created on a device, the channel keeps its settings under this id.
     */
    private const val PUSH_CHANNEL_ID = "quanolio_push"

    /**
     * Builds the notification of a push message: tapping it opens the app from [SplashActivity], which reads
     * [data] from the extra [QuanolioPush.QUANOLIO_PUSH_DATA_KEY] and leads the user to its destination.
     */
    fun buildPushNotification(context: Context, title: String?, body: String, data: QuanolioPushData): Notification {
        // The channel must exist first: from Android O on, a notification sent to a missing
        // channel is not shown.
        createPushChannel(context)

        val intent = Intent(context, SplashActivity::class.java).apply {
            // NEW_TASK allows starting from a non-activity context, and CLEAR_TOP brings an
            // existing SplashActivity forward and closes the activities above it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(QuanolioPush.QUANOLIO_PUSH_DATA_KEY, data)
        }
        // The request code comes from data.hashCode(), so different push data gets its own
        // PendingIntent, and FLAG_UPDATE_CURRENT does not overwrite the extras of another
        // notification. Data with equal hash codes shares one intent, and the latest extras win.
        val pendingIntent = PendingIntent.getActivity(
            context,
            data.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        return NotificationCompat.Builder(context, PUSH_CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(title ?: context.getString(R.string.app_name))
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
    }

    private fun createPushChannel(context: Context) {
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // An existing channel is left as it is.
        if (notificationManager.getNotificationChannel(PUSH_CHANNEL_ID) != null) return
        notificationManager.createNotificationChannel(
            NotificationChannel(
                PUSH_CHANNEL_ID,
                context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH
            )
        )
    }
}
