/*
 * Posts a single local notification from a WorkManager job. doWork calls showNotification with the
 * application context and always reports success. The notification has a bold title and a tap
 * action that opens SplashActivity tagged with a subtype extra.
 */
package com.calrelor.mpa.notification.local

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.core.app.NotificationCompat
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.calrelor.mpa.core.SplashActivity
import com.calrelor.rewards.R

class NotificationWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    private fun showNotification(context: Context) {
        // This intent is used to return users back into the splash screen when they click on our local notification
        val intent = Intent(context, SplashActivity::class.java)
        // This extra tags launches that come from this local notification.
        intent.putExtra(
            "sm.subtype",
            "sm.calvara.local"
        )
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and replaces
        // its extras. FLAG_IMMUTABLE stops receivers from altering the intent, and Android 12 and
        // later require a mutability flag.
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        val message = context.getString(R.string.calvara_local_notification_title)
        // A StyleSpan covering index 0 to the full length makes the whole title bold.
        val spannableBuilder = SpannableString(message)
        spannableBuilder.setSpan(
            StyleSpan(Typeface.BOLD), 0, spannableBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        lateinit var notification: Notification
        // On Android 8 and later the notification is shown only if a channel with this id exists.
        // Priority 1 is NotificationCompat.PRIORITY_HIGH, which affects older versions that have
        // no channels.
        val builder = NotificationCompat.Builder(context, "notification_channel_id")
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(spannableBuilder)
            .setContentText(context.getString(R.string.calvara_local_notification_msg))
            .setPriority(1)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        notification = builder.build()
        val notificationManager = context.getSystemService(NotificationManager::class.java)

        // The fixed id 1001 means each run replaces the previous notification instead of adding
        // another.
        notificationManager.notify(1001, notification)
    }

    /**
     * WorkManager calls this on a background thread. Returning success means the job is never
     * retried, even if the notification did not appear.
     */
    override fun doWork(): ListenableWorker.Result {
        showNotification(applicationContext)
        return ListenableWorker.Result.success()
    }
}
