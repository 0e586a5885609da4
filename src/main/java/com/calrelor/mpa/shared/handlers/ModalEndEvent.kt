/*
 * Analytics pieces for the modal end page: a screen name, a "Viewed" action, a keyed "Poor
 * Response Quality" property and an enum of feedback reasons, all under the event title "Modal End
 * Page".
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class ModalEndEvent : AnalyticsEvent {

    override val title: String get() = "Modal End Page"

    // Screen
    object ModalEndPageDefault : ScreenName("Modal End Page")

    // Action
    object ViewedEvent : ActionType("Viewed")

    // Nested Property
    class PoorResponseQualityEvent(override val value: String) :
        KeyedProperty("Poor Response Quality", value) {
        /**
         * The title is the value itself, so PoorResponseQualityEvent("Speeding").title is
         * "Speeding".
         */
        override val title: String get() = value
    }

    object ModalEndPageEvent : ModalEndEvent()

    enum class ModalFeedbackReason(private val label: String) {
        Speeding("Speeding"),
        InappropriateLanguage("Inappropriate Language"),
        ThoughtfulAnswers("Thoughtful Answers");

        fun getLabel(): String = label
    }
}
