/*
 * Defines the "Profile Update Notification Opened" analytics event object and three properties
 * sent with it: profile type, category and notification ID. Each property's key is fixed and its
 * value comes from the constructor. toString shows a short tag such as ProfileType(v=basic).
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent
import app.tracking.AnalyticsProperty

sealed class ProfileUpdateOpenedEvent : AnalyticsEvent {

    override val title: String get() = "Profile Update Notification Opened"

    object ProfileUpdateOpenedDefault : ProfileUpdateOpenedEvent()

    // Nested Properties
    data class ProfileTypeProperty(override val value: String) : AnalyticsProperty {
        override val key: String get() = "Profile Type"

        override fun toString(): String = "ProfileType(v=$value)"
    }

    data class ProfileUpdateCategoryProperty(override val value: String) :
        AnalyticsProperty {
        override val key: String get() = "Category"

        override fun toString(): String = "Category(v=$value)"
    }

    data class ProfileNotificationIdProperty(override val value: Int) : AnalyticsProperty {
        override val key: String get() = "Notification ID"

        override fun toString(): String = "NotificationId(id=$value)"
    }
}
