package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class BadPanelistModalEvent : AnalyticsEvent {
    override val title = "Bad Panelist Modal"

    /**
     * Default event of the Bad Panelist modal, without any action
     * */
    object BadPanelistDefault : BadPanelistModalEvent()

    /**
     * The label doubles as the title, so BadPanelistViewedAction reports "Viewed", the same text
     * as other screens' viewed actions.
     */
    sealed class BadPanelistAction(private val label: String) : ActionType(label) {
        override val title: String
            get() = label


        /**
         * ActionType to mark actions like Bad Panelist screen has been shown
         * */
        object BadPanelistViewedAction : BadPanelistAction("Viewed")

        /**
         * ActionType to mark actions like user tapped on 'understand' button of Bad Panelist Screen
         * */
        object TappedUnderstandAction : BadPanelistAction("Tapped Understand")
    }

    /**
     * Reports key "SM UserID" with v as the value; data class equality compares only v.
     */
    data class SMUserID(private val v: String) :
        KeyedProperty("SM UserID", v) {
        override val title: String
            get() = v
    }

    /**
     * The title echoes the id passed in.
     */
    data class SurveyTaskId(private val v: String) : SurveyTaskIdEvent(v) {
        override val title: String
            get() = v
    }
}
