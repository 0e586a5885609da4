/*
 * Defines the "Survey Notification Opened" analytics event object and the properties sent with it:
 * survey type, category, notification ID and survey task ID.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent
import app.tracking.AnalyticsProperty

sealed class SurveyNotificationEvent : AnalyticsEvent {

    override val title: String get() = "Survey Notification Opened"

    object NotificationOpenedDefault : SurveyNotificationEvent()

    // Nested Properties
    data class SurveyTypeProperty(override val value: String) :
        SurveyTypeBase(type = value) {
        /**
         * The title is the survey type string itself, so SurveyTypeProperty("Daily").title is
         * "Daily".
         */
        override val title: String get() = value

        override fun toString(): String = "SurveyType(v=$value)"
    }

    data class CategoryProperty(override val value: String) : AnalyticsProperty {
        override val key: String get() = "Category"

        override fun toString(): String = "Category(v=$value)"
    }

    data class NotificationIdProperty(override val value: Int) : AnalyticsProperty {
        override val key: String get() = "Notification ID"

        override fun toString(): String = "NotificationId(id=$value)"
    }

    /**
     * The key matches SurveyTaskIdEvent's "Survey Task ID", but this value is an Int rather than a
     * String.
     */
    data class TaskIdProperty(override val value: Int) : AnalyticsProperty {
        override val key: String get() = "Survey Task ID"

        override fun toString(): String = "TaskId(id=$value)"
    }
}
