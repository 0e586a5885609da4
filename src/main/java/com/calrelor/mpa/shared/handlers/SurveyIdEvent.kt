/*
 * Keyed "Survey ID" property whose title is the survey ID string itself.
 */
package com.calrelor.mpa.shared.handlers

open class SurveyIdEvent(private val surveyId: String) :
    KeyedProperty(key = "Survey ID", value = surveyId) {

    override val title: String get() = surveyId
}
