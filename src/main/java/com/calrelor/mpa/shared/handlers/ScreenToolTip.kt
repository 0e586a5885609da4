/*
 * Declares the "Screen Tool Tip" analytics event with a Close action, a screen name of "Default"
 * and one unspecified event object.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class ScreenToolTip : AnalyticsEvent {
    override val title: String get() = "Screen Tool Tip"

    sealed class ToolTipAction(private val actionName: String) : ActionType(actionName) {
        object CloseAction : ToolTipAction("Close")
    }

    sealed class ToolTipScreen(label: String) : ScreenName(label) {
        class Default : ToolTipScreen("Default")
    }

    object UnspecifiedToolTip : ScreenToolTip()
}
