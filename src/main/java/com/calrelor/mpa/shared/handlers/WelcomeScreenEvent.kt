package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

/**
 * Common component for all WelcomeScreenEvent
 * */
sealed class WelcomeScreenEvent : AnalyticsEvent {
    /**
     * All welcome events share this title; the nested steps and actions override it with their own
     * label.
     */
    override val title: String = "Welcome"

    object WelcomeScreenDefault : WelcomeScreenEvent()

    /**
     * Nested only for grouping: steps extend ScreenName, not WelcomeScreenEvent, so a when over
     * this sealed class never matches them.
     */
    sealed class WelcomeStep(private val label: String) : ScreenName(label) {
        override val name = label

        /**
         * ScreenName step for Welcome step one
         * */
        class WelcomeStepOne : WelcomeStep("Welcome 1")

        /**
         * ScreenName step for Welcome step two
         * */
        class WelcomeStepTwo : WelcomeStep("Welcome 2")
    }

    sealed class WelcomeScreenAction(private val label: String) : ActionType(label) {
        override val title = label

        /**
         * This Action is used to track viewed action on Welcome Screen
         * */
        class WelcomeViewedAction : WelcomeScreenAction("Viewed")

        /**
         * This Action is used to track user tapped Get Started Action
         * */
        class TapGetStartedAction : WelcomeScreenAction("Tap Get Started")
    }
}
