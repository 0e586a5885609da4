package com.calrelor.mpa.data.models

import json.JsonName

data class TrapQuestionResponse(
    val answer: String,
    @JsonName("question_name") val questionName: String
) {
    /**
     * Quotes both fields so empty or blank values remain visible.
     */
    override fun toString(): String {
        return "TrapQuestionResponse(answer='$answer', questionName='$questionName')"
    }
}
