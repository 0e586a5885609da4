/*
 * The home page payload read from the home_main and home_message JSON keys; the message defaults
 * to null.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.Json

data class SurveyHomePageResponse(
    @Json(name = "home_main") val homeMain: HomeMainWidget,
    @Json(name = "home_message") val homeMessage: HomeMessageWidget? = null
)
