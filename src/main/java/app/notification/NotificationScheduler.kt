package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.calrelor.mpa.notification.local.NotificationWorker
import com.calrelor.rewards.R
import java.util.concurrent.TimeUnit

/**
 * Schedules one local notification worker to run an hour after the call, first registering the
 * high-importance channel the notification needs. Both steps run against the caller's Context in
 * that order. Because the work is unique by name with REPLACE, each call cancels any pending run
 * and restarts the one-hour delay.
 */
class NotificationScheduler {

    private fun Context.createNotificationChannel() {
        val name = "Calvara Notifications"
        val descriptionText = getString(R.string.calvara_local_notification_channel_description)
        val importance = NotificationManager.IMPORTANCE_HIGH
        // NotificationChannel needs API 26 or later. Creating a channel again with the same ID
        // does not add a second channel.
        val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance).apply {
            description = descriptionText
        }
        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(channel)
    }

    private fun Context.enqueueNotificationWorker() {
        val workRequest = OneTimeWorkRequest.Builder(NotificationWorker::class.java)
            .setInitialDelay(1, TimeUnit.HOURS)
            .build()
        WorkManager.getInstance(this)
            .enqueueUniqueWork(
                WORK_NAME,
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
    }

    fun scheduleLocalNotification(context: Context) {
        context.apply {
            createNotificationChannel()
            enqueueNotificationWorker()
        }
    }

    private companion object {
        /**
         * Any notification posted to this channel has to use this same ID string.
         */
        const val NOTIFICATION_CHANNEL_ID = "notification_channel_id"
        const val WORK_NAME = "CalvaraNotificationWorker"
    }
}
