/*
 * Lets Moshi read and write HomeMainWidget button actions as plain strings by comparing the JSON
 * text with each object's simple class name. Reading never fails: a string that matches no listed
 * name decodes to Disabled.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class HomeMainWidgetButtonActionValuesAdapter {

    @FromJson
    fun fromJson(actionValue: String): HomeMainWidget.ButtonActionValues {
        // Matching is exact and case-sensitive, so "Profiler" gives Profiler while "profiler"
        // falls through to Disabled.
        return when (actionValue) {
            HomeMainWidget.ButtonActionValues.EnablePush::class.simpleName ->
                HomeMainWidget.ButtonActionValues.EnablePush
            HomeMainWidget.ButtonActionValues.TakeSurvey::class.simpleName ->
                HomeMainWidget.ButtonActionValues.TakeSurvey
            HomeMainWidget.ButtonActionValues.Profiler::class.simpleName ->
                HomeMainWidget.ButtonActionValues.Profiler
            HomeMainWidget.ButtonActionValues.ExtendedProfiler::class.simpleName ->
                HomeMainWidget.ButtonActionValues.ExtendedProfiler
            HomeMainWidget.ButtonActionValues.Disabled::class.simpleName ->
                HomeMainWidget.ButtonActionValues.Disabled
            else -> {
                HomeMainWidget.ButtonActionValues.Disabled
            }
        }
    }

    @ToJson
    fun toJson(actionValue: HomeMainWidget.ButtonActionValues): String {
        // Writes the class simple name, e.g. TakeSurvey becomes "TakeSurvey", which fromJson maps
        // back to the same object.
        return actionValue::class.simpleName.toString()
    }
}
