/*
 * Defines the "Survey State Mismatch" analytics event, a "Detected" action and the properties
 * reported with it: client status, server status, survey ID and survey task ID. The ID properties
 * reuse SurveyIdEvent and SurveyTaskIdEvent, so they keep those classes' keys.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent
import app.tracking.AnalyticsProperty

sealed class SurveyStateMismatchEvent : AnalyticsEvent {

    override val title: String get() = "Survey State Mismatch"

    object StateMismatchDefault : SurveyStateMismatchEvent()

    // Action
    sealed class StateMismatchBase(private val label: String) : ActionType(label) {
        override val title get() = label

        class StateMismatchDetected : StateMismatchBase("Detected")

    }

    // Nested Properties
    data class ClientStatusProperty(override val value: String) : AnalyticsProperty {
        override val key: String get() = "Client Status"

        override fun toString(): String = "ClientStatus(v=$value)"
    }

    data class ServerStatusProperty(override val value: String) : AnalyticsProperty {
        override val key: String get() = "Server Status"

        override fun toString(): String = "ServerStatus(v=$value)"
    }

    /**
     * This keeps the "Survey ID" key from SurveyIdEvent. As a data class, its equality and copy
     * use only value.
     */
    data class SurveyIdMismatchEvent(override val value: String) :
        SurveyIdEvent(surveyId = value) {
        override val title: String get() = value

        override fun toString(): String = "SurveyId(v=$value)"
    }

    /**
     * Same pattern as the class above, under the "Survey Task ID" key.
     */
    data class SurveyTaskIdMismatchEvent(override val value: String) :
        SurveyTaskIdEvent(taskId = value) {
        override val title: String get() = value

        override fun toString(): String = "SurveyTaskId(v=$value)"
    }
}
