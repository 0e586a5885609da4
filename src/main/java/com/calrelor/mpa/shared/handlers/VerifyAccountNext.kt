/*
 * Analytics event titled "Verify Account Next", with UnspecifiedNext as its only instance. Also
 * holds an experiment flag property and a screen value for the verification details screen.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class VerifyAccountNext : AnalyticsEvent {

    override val title: String get() {
        return "Verify Account Next"
    }

    class ExperimentFlag(private val isExperiment: Boolean) :
        KeyedProperty("isExperiment", isExperiment) {

        /**
         * Unlike the string properties elsewhere, this title is the Boolean that was passed to
         * KeyedProperty under "isExperiment".
         */
        override val title: Boolean get() {
            return isExperiment
        }
    }

    sealed class ScreenEvent(
        private val screenName: String
    ) : ScreenName(screenName) {

        /**
         * Returns the same string handed to ScreenName.
         */
        override val name: String get() {
            return screenName
        }

        class VerificationDetailsScreen : ScreenEvent("Verification Details Screen")
    }

    object UnspecifiedNext : VerifyAccountNext()
}
