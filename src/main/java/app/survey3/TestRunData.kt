/*
 * Holds the task id, survey type and optional theme of one simulated run.
 */
package app.survey3

data class TestRunData(var surveyTaskId: Int, val surveyType: String, val surveyTheme: String?)
