/*
 * Analytics pieces for the "Permissions" event: three permission-prompt actions and one custom
 * notifications screen name.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class PermissionsEvent : AnalyticsEvent {

    override val title: String get() = "Permissions"

    /**
     * The label goes to ActionType and is also the title, so PermissionTapNotNow().title is "Tap
     * Not Now". These are classes, so each use builds a new instance.
     */
    sealed class PermissionBase(private val label: String) : ActionType(label) {
        override val title get() = label

        class PermissionViewed : PermissionBase("Viewed")

        class PermissionTapNotNow : PermissionBase("Tap Not Now")

        class PermissionTapOpenSettings : PermissionBase("Tap Open Settings")

    }

    sealed class NotificationsCustomBase(private val label: String) : ScreenName(label) {
        override val title get() = label

        class NotificationsCustomEvent : NotificationsCustomBase("Notifications Custom")
    }

    object PermissionsDefault : PermissionsEvent()
}
