package survey.model

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Body of POST survey/end: the task and its survey token, the response JSON built by
 * SurveyResponseBuilder, the status ("complete", "disqualified", "reported_problem", "started",
 * "error"), the trap answers ([{answer, question_name}]) and the response-quality violations;
 * traps and quality are null when there are none.
 */
data class SurveyCompletedBody(
    @SerializedName("survey_task_id") val surveyTaskId: Int,
    @SerializedName("token") val token: String,
    @SerializedName("response") val response: JsonObject,
    @SerializedName("status") val status: String,
    @SerializedName("traps") val traps: JsonArray? = null,
    @SerializedName("quality") val quality: JsonArray? = null,
)
