package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class UserActionEvent : AnalyticsEvent {
    override val title: String get() = "User Action"

    object UserActionDefault : UserActionEvent()

    /** Subclasses name the action; it is sent under "Action Type". */
    abstract class UserAction(label: String) : ActionType(label)
}
