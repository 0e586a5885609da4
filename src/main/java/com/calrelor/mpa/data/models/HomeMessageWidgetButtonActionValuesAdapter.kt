/*
 * Lets Moshi read and write HomeMessageWidget button actions by the simple class name. Reading
 * builds a new instance for each match and returns null for any other string.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class HomeMessageWidgetButtonActionValuesAdapter {

    @FromJson
    fun fromJson(actionValue: String): HomeMessageWidget.ButtonActionValues? {
        return when (actionValue) {
            HomeMessageWidget.ButtonActionValues.EnablePush::class.simpleName ->
                HomeMessageWidget.ButtonActionValues.EnablePush()
            HomeMessageWidget.ButtonActionValues.ExtendedProfiler::class.simpleName ->
                HomeMessageWidget.ButtonActionValues.ExtendedProfiler()
            else -> {
                null
            }
        }
    }

    @ToJson
    fun toJson(actionValue: HomeMessageWidget.ButtonActionValues): String {
        // E.g. an EnablePush instance is written as "EnablePush".
        return actionValue::class.simpleName.toString()
    }
}
