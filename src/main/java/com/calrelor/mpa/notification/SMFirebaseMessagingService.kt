/*
 * Receives Firebase Cloud Messaging callbacks: incoming messages are only written to the debug
 * log, and each refreshed token is passed to the app client's updatePushToken, where success is
 * ignored and failure is logged as an error.
 */
package com.calrelor.mpa.notification

import app.logging.Logger2 as Logger
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.calrelor.mpa.core.MobilePanelApp

class SMFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        Logger.debug("Firebase: $message")
    }

    /**
     * Called when token is refreshed
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.debug("Firebase: Refreshed token")
        (application as MobilePanelApp).client.updatePushToken(token)
            .subscribe({ }, { Logger.error(it, "Firebase: push token update failed") })
    }
}
