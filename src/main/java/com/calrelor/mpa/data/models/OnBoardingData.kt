/*
 * Moshi model for one onboarding page: image URL, heading, description text and page number, with
 * a generated adapter.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnBoardingData(
  @Json(name = "image_url")
  val imageUrl: String,
  @Json(name = "text_heading")
  val textHeading: String,
  @Json(name = "text_desc")
  val textDesc: String,
  @Json(name = "page")
  val page: Int
)
