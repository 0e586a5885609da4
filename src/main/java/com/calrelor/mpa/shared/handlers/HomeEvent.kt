/*
 * Declares the Home screen analytics event, its actions and survey-home screen name, and
 * properties for survey task id, CTA location and CTA content.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent
import app.tracking.AnalyticsProperty

sealed class HomeEvent : AnalyticsEvent {
    object HomeScreen : HomeEvent()

    sealed class HomeAction(private val label: String) : ActionType(label) {
        /**
         * These are classes, not objects, so each use makes a new instance that compares only by
         * identity.
         */
        class HomeViewed : HomeAction("Viewed")
        class HomeTapCta : HomeAction("Tap CTA")

        override val title: String get() = label
    }

    sealed class SurveyHomeAction(private val label: String) : ScreenName(label) {
        class SurveyHomeView : SurveyHomeAction("Survey Home")

        override val name: String get() = label
    }

    data class SurveyTaskId(private val v: String) : SurveyTaskIdEvent(v) {
        override val title: String get() = v
    }

    /**
     * The value comes from the constructor, while the key is always "CTA Location".
     */
    sealed class CtaLocation(override val value: String) : AnalyticsProperty {
        class CtaPrimary : CtaLocation("Primary")
        class CtaSecondary : CtaLocation("Secondary")

        override val key: String
            get() = "CTA Location"
    }

    /**
     * A data class, so two contents with the same text compare equal.
     */
    data class CTAContent(private val v: String) : AnalyticsProperty {
        override val key: String
            get() = "CTA Content"

        override val value: Any
            get() = v
    }

    override val title: String get() = "Home"
}
