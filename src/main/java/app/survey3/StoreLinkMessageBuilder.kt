/*
 * Reads optional appStore and playStore entries from a JSON string. For each store that has both
 * text and link it appends a paragraph, Play first, and it returns the message together with one
 * link.
 */
package app.survey3

import org.json.JSONObject

internal object StoreLinkMessageBuilder {
    fun buildMessage(message: String, jsonData: String): Pair<String, String> {
        // Throws JSONException if jsonData is not a JSON object.
        val json = JSONObject(jsonData)

        val appStoreUrl: String? = json.optJSONObject("appStore")?.optString("storeURL")
        val appStoreText: String? = json.optJSONObject("appStore")?.optJSONObject("metadata")?.optString("text")

        val playStoreUrl: String? = json.optJSONObject("playStore")?.optString("storeURL")
        val playStoreText: String? = json.optJSONObject("playStore")?.optJSONObject("metadata")?.optString("text")

        // The Play link wins when it is non-empty.
        val url = "${playStoreUrl.takeIf { !it.isNullOrEmpty() } ?: appStoreUrl}"

        var finalMessage = message
        listOf(playStoreUrl to playStoreText, appStoreUrl to appStoreText).forEach { (link, text) ->
            if (!link.isNullOrEmpty() && !text.isNullOrEmpty()) {
                finalMessage += "\n\n$text $link"
            }
        }
        return Pair(finalMessage, url)
    }
}
