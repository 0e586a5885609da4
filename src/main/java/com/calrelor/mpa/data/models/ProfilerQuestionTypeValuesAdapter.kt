/*
 * Moshi adapter that turns a profiler question's JSON type string into a TypeValues instance and
 * back, using each subclass's simple name as the wire value.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.calrelor.mpa.data.models.ProfilerQuestion.TypeValues.Children
import com.calrelor.mpa.data.models.ProfilerQuestion.TypeValues.ChildrenFollowUp
import com.calrelor.mpa.data.models.ProfilerQuestion.TypeValues.ManySelect
import com.calrelor.mpa.data.models.ProfilerQuestion.TypeValues.MonthYear
import com.calrelor.mpa.data.models.ProfilerQuestion.TypeValues.OpenText
import com.calrelor.mpa.data.models.ProfilerQuestion.TypeValues.Select

class ProfilerQuestionTypeValuesAdapter {
    @FromJson
    fun fromJson(actionValue: String): ProfilerQuestion.TypeValues? {
        // Any unrecognised string, including "Undefined" itself, falls back to Undefined rather
        // than failing, so the nullable return is never actually null.
        return when (actionValue) {
            OpenText::class.simpleName ->          OpenText()
            Select::class.simpleName ->            Select()
            ManySelect::class.simpleName ->        ManySelect()
            MonthYear::class.simpleName ->         MonthYear()
            Children::class.simpleName ->          Children()
            ChildrenFollowUp::class.simpleName ->  ChildrenFollowUp()
            else ->                                ProfilerQuestion.TypeValues.Undefined()
        }
    }

    @ToJson
    fun toJson(actionValue: ProfilerQuestion.TypeValues): String {
        // Writes the subclass's simple name, e.g. Select() becomes "Select", which fromJson maps
        // back to Select.
        return actionValue::class.simpleName.toString()
    }
}
