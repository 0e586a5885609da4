/*
 * Maps a JSON settings object to three optional upgrade strings and six URLs.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.Json

/**
 * Only the upgrade fields default to null; every URL field must be supplied.
 */
data class Configuration(
    @Json(name = "upgrade_ver_and") val upgradeVerAnd: String? = null,
    @Json(name = "upgrade_url_and") val upgradeUrlAnd: String? = null,
    @Json(name = "upgrade_msg_and") val upgradeMsgAnd: String? = null,
    @Json(name = "url_about") val urlAbout: String,
    @Json(name = "url_pp") val urlPp: String,
    @Json(name = "url_ccpa") val urlCcpa: String,
    @Json(name = "url_tos") val urlTos: String,
    @Json(name = "url_financial_incentives") val urlNfi: String,
    @Json(name = "url_feedback") val feedbackUrl: String
)
