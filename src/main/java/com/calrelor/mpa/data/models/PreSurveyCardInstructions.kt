package com.calrelor.mpa.data.models

/**
 * Title and instructions for the body of the pre-survey card.
 */
data class PreSurveyCardInstructions(
  val instructions: List<Instructions>,
  val title: String,
)
