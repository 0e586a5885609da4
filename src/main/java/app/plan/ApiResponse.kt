/*
 * Parses a JSON object into a status code and optional request and response parts, all read once
 * when constructed.
 */
package app.plan

import android.text.TextUtils
import org.json.JSONObject

class ApiResponse(json: JSONObject) {
    private val statusCode: Int = json.optInt("status_code", 0)

    @JvmField
    val request: RequestInfo? =
        json.optJSONObject("request")?.let {
            val date = it.optString("date", "")
            // A missing or empty date yields no RequestInfo.
            return@let if (TextUtils.isEmpty(date)) null else RequestInfo(date)
        }

    private val response: ResponseInfo? =
        json.optJSONObject("response")?.let {
            // Absent code becomes 0; absent or JSON-null reason becomes null.
            ResponseInfo(
                code = it.optInt("code", 0),
                reason = if (it.isNull("reason")) null
                else it.optString("reason")
            )
        }

    class RequestInfo(@JvmField val date: String)
    class ResponseInfo(@JvmField val code: Int, private val reason: String?)
}
