/*
 * Defines the "Redeem Confirmation" analytics event with one screen name for the shown
 * confirmation and action types for viewing, telling a friend and exiting.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class RedeemConfirmationEvent : AnalyticsEvent {
    override val title: String = "Redeem Confirmation"

    object RedeemConfirmationDefault : RedeemConfirmationEvent()

    /**
     * Steps and actions here are classes, not objects, so each use builds a new instance carrying
     * its fixed label.
     */
    sealed class RedeemConfirmationStep(private val label: String) : ScreenName(label) {
        override val name = label

        class RedeemConfirmationShown : RedeemConfirmationStep("Redeem Confirmation")
    }

    sealed class RedeemConfirmationAction(private val label: String) : ActionType(label) {
        override val title = label

        class RedeemConfirmationViewedAction : RedeemConfirmationAction("Viewed")

        class TapTellFriendAction : RedeemConfirmationAction("Tap Tell a friend")

        class TapExitAction : RedeemConfirmationAction("Tap Exit (the X)")

    }
}
