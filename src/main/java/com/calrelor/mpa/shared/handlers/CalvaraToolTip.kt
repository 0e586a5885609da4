/*
 * Analytics event titled "Calvara Tool Tip", with UnspecifiedToolTip as its only instance.
 * ToolTipAction holds the two action values that can go with it.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class CalvaraToolTip: AnalyticsEvent {

    override val title: String get() {
        return "Calvara Tool Tip"
    }

    /**
     * Each action passes its name to ActionType and returns the same name as title, so the "Action
     * Type" value and the title agree.
     */
    sealed class ToolTipAction(
        private val actionName: String
    ) : ActionType(actionName) {

        override val title: String get() {
            return actionName
        }

        object CloseAction : ToolTipAction("Close")
        object RewardsClickAction : ToolTipAction("Rewards Click")

    }

    object UnspecifiedToolTip : CalvaraToolTip()
}
