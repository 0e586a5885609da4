package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

/**
 * Analytics events for response quality requirement violations
 */
sealed class ResponseQualityModal : AnalyticsEvent {
    /**
     * Every event in this hierarchy reports under this label, with details supplied by the keyed
     * properties below.
     */
    override fun getLabel() = "Response Quality Modal"

    object ResponseQualityModalScreen : ResponseQualityModal()

    /**
     * The quoted string is the property key sent with the event, so renaming it changes what
     * reports receive.
     */
    data class SMUserID(private val v : String) : KeyedProperty<String>("SM UserID", v) {
        override val title get() = v
    }
    data class VideosOnPage(private val v : Int) : KeyedProperty<Int>("Videos On Page", v) {
        override val title get() = v
    }
    data class VideoViewedCount(private val v : Int) : KeyedProperty<Int>("Video Viewed Count", v) {
        override val title get() = v
    }
    data class TimeSpent(private val v : Long) : KeyedProperty<Long>("Time Spent", v) {
        override val title get() = v
    }
    data class NumberOfWords(private val v : Int) : KeyedProperty<Int>("Number of Words", v) {
        override val title get() = v
    }
    data class RequiredTimeSpent(private val v : Long) : KeyedProperty<Long>("Required Time Spent", v) {
        override val title get() = v
    }
    /**
     * The whole list of violation types is sent as one value under a single key.
     */
    data class ViolationTypes(private val v : List<String>) : KeyedProperty<List<String>>("Violation Types", v) {
        override val title get() = v
    }

    /**
     * The constructor name is passed to ActionType and also returned as the title, so both report
     * the same string.
     */
    sealed class ResponseQualityModalAction(private val name: String) : ActionType(name) {
        override fun getTitle() = name

        object ViewedAction : ResponseQualityModalAction("Viewed")
        object TappedYes : ResponseQualityModalAction("Tapped Yes")
        object TappedNo : ResponseQualityModalAction("Tapped No")
        object ViolatedNotShown : ResponseQualityModalAction("Violated (Not Shown)")
    }
}
