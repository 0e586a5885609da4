/*
 * Analytics event titled "Profanity Modal", with UnspecifiedModal as its only instance.
 * ProfanityAction holds the three modal actions as ActionType values.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class ProfanityModal : AnalyticsEvent {

    override val title: String get() {
        return "Profanity Modal"
    }


    sealed class ProfanityAction(
        private val actionName: String
    ) : ActionType(actionName) {

        /**
         * Returns the same name already handed to ActionType, so title and value never differ.
         */
        override val title: String get() {
            return actionName
        }

        object Viewed : ProfanityAction("Viewed")
        object TappedChange : ProfanityAction("Tapped Change")
        object TappedContinue : ProfanityAction("Tapped Continue")
    }
    object UnspecifiedModal : ProfanityModal()
}
