/*
 * Holds a single success flag for a survey rejection.
 */
package survey.model

data class SurveyRejectionResponse(val success: Boolean)
