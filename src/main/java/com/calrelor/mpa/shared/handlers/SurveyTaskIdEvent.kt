/*
 * Keyed "Survey Task ID" property whose title is the task ID string itself.
 */
package com.calrelor.mpa.shared.handlers

open class SurveyTaskIdEvent(private val taskId: String) :
    KeyedProperty(key = "Survey Task ID", value = taskId) {

    override val title: String get() = taskId
}
