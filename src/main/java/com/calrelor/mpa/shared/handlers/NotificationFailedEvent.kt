/*
 * Defines the "Notification Failed" analytics event and the properties sent with it: survey type,
 * error code, error message, notification ID and survey task ID. NotificationFailedDefault is the
 * event object. Each property is a data class, so properties with equal values compare equal, and
 * toString gives a short tag such as ErrorCode(id=404).
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent
import app.tracking.AnalyticsProperty

sealed class NotificationFailedEvent : AnalyticsEvent {

    override val title: String get() = "Notification Failed"

    object NotificationFailedDefault : NotificationFailedEvent()

    // Nested Properties
    data class SurveyTypeFailedProperty(override val value: String) : SurveyTypeBase(type = value) {
        override val title: String get() = value

        override fun toString(): String = "SurveyType(v=$value)"
    }

    data class ErrorCodeProperty(override val value: Int) : AnalyticsProperty {
        override val key: String get() = "Error Code"

        override fun toString(): String = "ErrorCode(id=$value)"
    }

    data class ErrorMessageProperty(override val value: String) : AnalyticsProperty {
        override val key: String get() = "Error Message"

        override fun toString(): String = "ErrorMessage(v=$value)"
    }

    data class NotificationIdFailedProperty(override val value: Int) : AnalyticsProperty {
        override val key: String get() = "Notification ID"

        override fun toString(): String = "NotificationId(id=$value)"
    }

    /**
     * This uses the same "Survey Task ID" key as SurveyTaskIdEvent, but the value here is an Int
     * rather than a String.
     */
    data class TaskIdFailedProperty(override val value: Int) : AnalyticsProperty {
        override val key: String get() = "Survey Task ID"

        override fun toString(): String = "TaskId(id=$value)"
    }
}
