/*
 * Maps a named help-center topic and its list of articles from JSON.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.Json

data class HelpCenterTopic(
    @Json(name = "name") val name: String,
    @Json(name = "articles") val articles: List<HelpCenterArticle>
)
