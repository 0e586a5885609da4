package com.calrelor.mpa.data.models

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class SurveyTypeValuesAdapter {
    // Unknown values fall back to CalreLor
    @FromJson
    fun fromJson(actionValue: String): SurveyType {
        return when (actionValue) {
            SurveyType.CalreLor::class.simpleName -> {
                SurveyType.CalreLor()
            }
            else -> SurveyType.CalreLor()
        }
    }

    /**
     * Writes the class simple name, e.g. "CalreLor"; renaming the class changes the JSON on
     * both sides.
     */
    @ToJson
    fun toJson(actionValue: SurveyType) = actionValue::class.simpleName.toString()
}
