/*
 * Defines a closed set of singleton survey interactions, each passing its label up to ActionType.
 */
package com.calrelor.mpa.shared.handlers

// Survey interaction action types, each reported under its label.
sealed class SurveyInteraction(private val label: String) : ActionType(label) {
    /**
     * title returns that same label, so ExitedByBack reports "Exited (the <)".
     */
    override val title: String get() = label

    object Viewed : SurveyInteraction("Viewed")
    object AnsweredQuestion : SurveyInteraction("Answered Question")
    object TapBack : SurveyInteraction("Tap Back")
    object ReachMilestone : SurveyInteraction("Reach Milestone")
    object ExitedByBack : SurveyInteraction("Exited (the <)")
    object ExitedBySave : SurveyInteraction("Exited (the SAVE)")
    object ExitedByClose : SurveyInteraction("Exited (the X)")
    object Completed : SurveyInteraction("Completed")
}
