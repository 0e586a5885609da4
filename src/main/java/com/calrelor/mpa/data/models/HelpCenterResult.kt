/*
 * Wraps the list of help-center topics found under the JSON "topics" key.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.Json

data class HelpCenterResult(
    @Json(name = "topics") val topics: List<HelpCenterTopic>
)
