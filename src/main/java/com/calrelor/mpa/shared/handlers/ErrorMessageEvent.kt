/*
 * Declares the "Error Message" analytics event with one unspecified event object and keyed
 * properties for message type, error message type, error code and message text.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class ErrorMessageEvent : AnalyticsEvent {
    override val title: String get() = "Error Message"

    object UnspecifiedErrorMessage : ErrorMessageEvent()

    /**
     * Only forwards its type string to the shared SurveyTypeBase of the same name.
     */
    class SurveyTypeBase(type: String) : com.calrelor.mpa.shared.handlers.SurveyTypeBase(type)

    data class MessageTypeProperty(private val v: Int) : KeyedProperty("Message Type", v)

    data class ErrorMessageTypeProperty(private val v: Int) : KeyedProperty("Error Message Type", v)

    data class ErrorCodeProperty(private val v: Int) : KeyedProperty("Error Code", v)

    data class ErrorMessageProperty(private val v: String) : KeyedProperty("Error Message", v)
}
