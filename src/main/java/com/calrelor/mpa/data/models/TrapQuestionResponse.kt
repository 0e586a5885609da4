/*
 * Gson-mapped answer to a trap question; toString prints both fields.
 */
package com.calrelor.mpa.data.models

import com.google.gson.annotations.SerializedName
data class TrapQuestionResponse(
    val answer: String,
    @SerializedName("question_name") val questionName: String
) {
    override fun toString(): String {
        return "TrapQuestionResponse(answer='$answer', questionName='$questionName')"
    }
}
