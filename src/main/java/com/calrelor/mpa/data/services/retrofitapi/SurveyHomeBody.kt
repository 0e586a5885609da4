/*
 * Moshi request body for the v2/homepage POST, sending geo state, push permission and integrity
 * token under snake_case keys.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.squareup.moshi.Json
import com.calrelor.mpa.data.models.UserData

data class SurveyHomeBody(
    @Json(name = "geo_state") val geoState: UserData.GeoStateValue,
    @Json(name = "push_allowed") val pushAllowed: Boolean = true,
    @Json(name = "integrity_token") val integrityToken: String = ""
)
