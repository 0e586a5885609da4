/*
 * Builds a form completion request body from optional fields, each written under a snake_case key.
 */
package feedback

import org.json.JSONException
import org.json.JSONObject

class FormCompletionBody(private val appId: String? = null, private val formVersion: Int? = null, private val data: JSONObject? = null,
                         private val metadata: JSONObject? = null, private val complete: Boolean? = null, private val context: JSONObject? = null) {

    @Throws(JSONException::class)
    fun toJson():JSONObject {
        val body = JSONObject()
        // org.json removes a key whose value is null, so any field left at its null default is
        // absent from the body.
        body.put("app_id", appId)
        body.put("form_version", formVersion)
        body.put("data", data)
        body.put("metadata", metadata)
        body.put("complete", complete)
        body.put("context", context);
        return body
    }
}
