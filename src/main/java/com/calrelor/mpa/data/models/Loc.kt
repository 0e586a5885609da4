/*
 * Holds a latitude and longitude as floats, both defaulting to 0.
 */
package com.calrelor.mpa.data.models

data class Loc(
    val lat: Float = 0F,
    val lon: Float = 0F
) {
    override fun toString(): String {
        return "Loc(lat=$lat, lon=$lon)"
    }
}
