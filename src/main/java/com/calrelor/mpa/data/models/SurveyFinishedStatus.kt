package com.calrelor.mpa.data.models

import json.JsonName

enum class SurveyFinishedStatus(val value: String) {
    /**
     * The JsonName and value strings match. Change both together.
     */
    @JsonName("complete")
    Complete("complete"),

    @JsonName("complete_reward")
    CompleteReward("complete_reward"),

    @JsonName("disqualified")
    Disqualified("disqualified");
}
