/*
 * Maps a device to snake_case JSON keys, with udid as its only required field.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.Json

/**
 * All other fields are nullable and default to null when omitted.
 */
data class Device(
    @Json(name = "udid") val udid: String,
    @Json(name = "carrier") val carrier: String? = null,
    @Json(name = "locale") val locale: String? = null,
    @Json(name = "manufacturer") val manufacturer: String? = null,
    @Json(name = "model") val model: String? = null,
    @Json(name = "system_version") val systemVersion: String? = null,
    @Json(name = "system_os") val systemOs: String? = null,
    @Json(name = "timezone") val timezone: String? = null
)
