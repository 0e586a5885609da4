/*
 * Maps one help-center article's title and URL from JSON through Moshi annotations.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.Json

data class HelpCenterArticle(
    @Json(name = "title") val title: String,
    @Json(name = "url") val url: String
)
