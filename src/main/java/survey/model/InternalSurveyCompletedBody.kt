/*
 * Holds the completed-survey data: task id, token, response and status, with optional trap and
 * quality-violation summaries that default to null.
 */
package survey.model

import response.ResponseSummary
import response.SurveyResponse

data class InternalSurveyCompletedBody(val surveyTaskId: Int, val surveyToken: String, val surveyResponse: SurveyResponse,
                                       val surveyStatus: String, val trapResponses: ResponseSummary? = null,
                                       val responseQualityViolations: ResponseSummary? = null)
