package com.calrelor.mpa.data.models

import com.google.gson.annotations.SerializedName
enum class SurveyFinishedStatus(val value: String) {
    /**
     * The SerializedName and value strings match. Change both together.
     */
    @SerializedName("complete")
    Complete("complete"),

    @SerializedName("complete_reward")
    CompleteReward("complete_reward"),

    @SerializedName("disqualified")
    Disqualified("disqualified");
}
