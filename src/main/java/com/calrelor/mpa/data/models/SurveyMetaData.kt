/*
 * Sealed parcelable contract for survey details; startable decides from an optional Configuration
 * what StartableStatus a survey has.
 */
package com.calrelor.mpa.data.models

import android.os.Parcelable

sealed interface SurveyMetaData: Parcelable {
    fun detailsCopy(): String?

    fun lengthOfInterview(): Int

    fun reward(): Int

    fun surveyTaskId(): Int

    fun badRespondent(): Boolean

    fun surveyType(): SurveyType

    fun activateRecaptcha(): Boolean

    fun startable(configuration: Configuration?): StartableStatus

    fun surveyLength(): Int
}
