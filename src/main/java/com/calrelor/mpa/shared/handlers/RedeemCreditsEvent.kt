/*
 * Defines the "Redeem Credits" analytics event, one screen name for the shown credits screen, and
 * actions for viewing it and tapping Amazon terms, redeem or donate.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class RedeemCreditsEvent : AnalyticsEvent {
    override val title: String = "Redeem Credits"

    object RedeemCreditsDefault : RedeemCreditsEvent()

    sealed class RedeemCreditsStep(private val label: String) : ScreenName(label) {
        override val name = label

        class RedeemCreditsShown : RedeemCreditsStep("Redeem Credits")
    }

    /**
     * Each action passes its label to ActionType and also exposes it as title, so title and the
     * constructor argument are the same string.
     */
    sealed class RedeemCreditsAction(private val label: String) : ActionType(label) {
        override val title = label

        class RedeemCreditsViewedAction : RedeemCreditsAction("Viewed")

        class TapAmazonTermsAction : RedeemCreditsAction("Tap Amazon terms")

        class TapRedeemAction : RedeemCreditsAction("Tap Redeem now")

        class TapDonateAction : RedeemCreditsAction("Tap Donate now")
    }
}
