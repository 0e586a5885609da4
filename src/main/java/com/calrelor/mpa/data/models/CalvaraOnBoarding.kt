/*
 * Moshi model for the onboarding response: an enabled flag and the list of pages.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.Json

data class CalvaraOnBoarding(
  @Json(name = "enabled")
  val enabled: Boolean,
  @Json(name = "data")
  val data: List<OnBoardingData>
)
