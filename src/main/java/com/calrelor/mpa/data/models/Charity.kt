/*
 * Maps one charity entry's JSON keys to its four fields through Moshi Json annotations.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.Json

data class Charity(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "image_url") val imageUrl: String,
    @Json(name = "description") val description: String)
