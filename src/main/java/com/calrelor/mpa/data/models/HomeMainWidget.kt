/*
 * Moshi-mapped widget record with a required title, optional texts, image id, reward, survey task
 * id and a button action. Button actions form a closed set of singleton objects, so code can
 * compare them with == or !=. The companion offers a ready widget with an empty title whose button
 * finds a survey.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.Json

data class HomeMainWidget(
    @Json(name = "title") val title: String,
    @Json(name = "subtitle") val subtitle: String? = null,
    @Json(name = "body") val body: String? = null,
    @Json(name = "image_id") val imageId: String? = null,
    @Json(name = "button_title") val buttonTitle: String? = null,
    @Json(name = "button_action") val buttonAction: ButtonActionValues? = ButtonActionValues.Disabled,
    @Json(name = "reward") val reward: Int? = null,
    @Json(name = "survey_task_id") val surveyTask_id: Int? = null,
) {
    sealed class ButtonActionValues {
        object TakeSurvey : ButtonActionValues()
        object Profiler : ButtonActionValues()
        object ExtendedProfiler : ButtonActionValues()
        object EnablePush : ButtonActionValues()
        object FindSurvey : ButtonActionValues()
        object Disabled : ButtonActionValues()
    }

    /**
     * Returns true for every action except Profiler, including Disabled and a null buttonAction.
     */
    fun actionRestricted(): Boolean {
        return buttonAction != ButtonActionValues.Profiler
    }

    companion object {
        val FIND_SURVEY_WIDGET = HomeMainWidget(
            title = "",
            buttonAction = ButtonActionValues.FindSurvey,
        )
    }
}
