/*
 * Pairs a required heading with a required description string.
 */
package com.calrelor.mpa.data.models

data class Instructions(
    val description: String,
    val heading: String,
)
