/*
 * Logs a ShareComplete analytics event once the system share chooser reports which app was picked,
 * recording that app's package name as the platform.
 */
package com.calrelor.mpa.shared.handlers

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.calrelor.mpa.core.MobilePanelApp

class ShareBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        // Assumes the application object is a MobilePanelApp; the cast throws if it isn't.
        val app = context.applicationContext as MobilePanelApp
        // With no extras on the intent, selected is null and the platform is sent as "none".
        val selected =
            intent.extras?.let { it.get(Intent.EXTRA_CHOSEN_COMPONENT) as ComponentName }

        // The stored reward source fills both the reward and the source fields.
        app.analyticsHandler.sendEvent(
            ShareEvent.ShareComplete,
            RedeemConfirmationEvent.RedeemConfirmationStep.RedeemConfirmationShown(),
            ShareEvent.Platform(selected?.packageName ?: "none"),
            ShareEvent.SharePlacement(),
            ShareEvent.ShareReward((app.preferenceAccessor.getRewardSource())),
            ShareEvent.ShareSource((app.preferenceAccessor.getRewardSource()))
        )
    }
}
