package com.calrelor.mpa.data.models

import com.squareup.moshi.Json
import java.util.Date
import java.util.UUID

/**
 * A remote log entry
 *
 * @param id Defaults to a random UUID
 * @param line Line of the log
 * @param file Path to file
 * @param method Executing method
 * @param screen Screen that the log was performed on
 * @param level Log level
 * @param description Optional description of the log
 * @param data Optional data stored with the log
 * @param date Date that the log took place
 * @param platform OS platform
 * @param placename Optional place name
 * @param confidence Optional confidence string
 * @param location Location data
 */

data class RemoteLog(
    @Json(name="id") val id: String = UUID.randomUUID().toString(),
    @Json(name="line") val line: String,
    @Json(name="file") val file: String,
    @Json(name="method") val method: String,
    @Json(name="screen") val screen: String,
    @Json(name="level") val level: Int,
    @Json(name="description") val description: String? = null,
    @Json(name="data") val data: String? = null,
    @Json(name="date") val date: Date,
    @Json(name="platform") val platform: String = "Android",
    @Json(name="placename") val placename: String? = null,
    @Json(name="confidence") val confidence: String? = null,
    @Json(name="location") val location: Loc = Loc(0.0f, 0.0f),
)
