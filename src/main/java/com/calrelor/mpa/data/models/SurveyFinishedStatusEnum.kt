/*
 * Lists the three ways a survey can end, each carrying the same lowercase string for Gson as it
 * does in its value property.
 */
package com.calrelor.mpa.data.models

import com.google.gson.annotations.SerializedName

enum class SurveyFinishedStatusEnum(val value: String) {
    /**
     * Survey Complete
     */
    @SerializedName("complete")
    Complete("complete"),

    /**
     * Survey complete with reward
     */
    @SerializedName("complete_reward")
    CompleteReward("complete_reward"),

    /**
     * Disqualify respondent
     */
    @SerializedName("disqualified")
    Disqualified("disqualified"),

}
