package survey.model

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The body of POST survey/end. The survey-taking client's Gson writes the names in snake case
 * (survey_task_id, token, response, status, traps, quality) and keeps nulls, so a survey without
 * trap questions sends "traps": null.
 */
data class SurveyCompletedBody(
    val surveyTaskId: Int,
    val token: String,
    val response: JsonObject,
    val status: String,
    val traps: JsonArray?,
    val quality: JsonArray?
)
