/*
 * Describes analytics for the response quality modal: one screen object, four actions for showing,
 * answering or silently violating the modal, and keyed properties that carry the measurements
 * going with them.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

/**
 * Analytics events for response quality requirement violations
 */
sealed class ResponseQualityModal : AnalyticsEvent {
    override val title get() = "Response Quality Modal"

    object ResponseQualityModalScreen : ResponseQualityModal()

    /**
     * Each property below hands its key and raw value to KeyedProperty and returns that same value
     * as its title, so a Long time or a list of violation types is not turned into text here.
     */
    data class SMUserID(private val v : String) : KeyedProperty("SM UserID", v) {
        override val title get() = v
    }
    data class VideosOnPage(private val v : Int) : KeyedProperty("Videos On Page", v) {
        override val title get() = v
    }
    data class VideoViewedCount(private val v : Int) : KeyedProperty("Video Viewed Count", v) {
        override val title get() = v
    }
    data class TimeSpent(private val v : Long) : KeyedProperty("Time Spent", v) {
        override val title get() = v
    }
    data class NumberOfWords(private val v : Int) : KeyedProperty("Number of Words", v) {
        override val title get() = v
    }
    data class RequiredTimeSpent(private val v : Long) : KeyedProperty("Required Time Spent", v) {
        override val title get() = v
    }
    data class ViolationTypes(private val v : List<String>) : KeyedProperty("Violation Types", v) {
        override val title get() = v
    }

    /**
     * Each action is an object, so every report of it reuses one shared instance.
     */
    sealed class ResponseQualityModalAction(private val name: String) : ActionType(name) {
        override val title get() = name

        object ViewedAction : ResponseQualityModalAction("Viewed")
        object TappedYes : ResponseQualityModalAction("Tapped Yes")
        object TappedNo : ResponseQualityModalAction("Tapped No")
        object ViolatedNotShown : ResponseQualityModalAction("Violated (Not Shown)")
    }
}
