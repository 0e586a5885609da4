/*
 * Wraps a feedback JSON object with its version, type, subtype and done flag, and turns it into an
 * envelope string or back. parse reads the same five keys that toJsonString writes.
 */
package feedback

import org.json.JSONObject

/**
 * tag is never written by toJsonString or read by parse, so it does not survive a round trip.
 */
class FeedbackPayload(private val version: Int, private val type: String = "app_feedback", private val subtype: String = "form", private val done: Boolean = true, private val  data: JSONObject, private var  tag: String? = null) {

    fun getTag() : String? {
        return  tag
    }

    fun toJsonString() : String {
        val payload = JSONObject()
        payload.put("data", data)
        payload.put("subtype", subtype)
        payload.put("type", type)
        payload.put("done", done)
        payload.put("v", version)

        return payload.toString()
    }

    companion object {

        /**
         * Each getter throws JSONException if its key is missing or holds the wrong type, so
         * partial envelopes are rejected.
         */
        fun parse(jsonString : String) : FeedbackPayload {
            val payload = JSONObject(jsonString)
            val version = payload.getInt("v")
            val type = payload.getString("type")
            val subtype = payload.getString("subtype")
            val done = payload.getBoolean("done")
            val data = payload.getJSONObject("data")

            // No tag is passed, so a parsed payload always has a null tag.
            return FeedbackPayload(version, type, subtype, done, data)
        }
    }
}
