/*
 * Sealed survey kinds; toJson gives each kind's JSON name.
 */
package com.calrelor.mpa.data.models

sealed class SurveyType {
    class CalreLor: SurveyType()

    fun toJson(): String {
        return when(this) {
            is CalreLor -> "CalreLor"
            else -> ""
        }
    }
}
