/*
 * Holds one question with its answer rows, an optional correct answer, a name, a numeric type and
 * a required flag; toString quotes the string fields for readable logs.
 */
package com.calrelor.mpa.data.models

data class SmRewardsTrapQuestion(
    val text: String,
    val answers: Answers,
    val name: String,
    val qtype: Int,
    val required: Boolean
) {
    override fun toString(): String {
        return "SmRewardsTrapQuestion(text='$text', answers=$answers, name='$name', qtype=$qtype, required=$required)"
    }

    /**
     * correctAnswer defaults to null when it is not supplied.
     */
    data class Answers(val rows: List<Option>, val correctAnswer: String? = null)
    data class Option(val text: String, val name: String) {
        override fun toString(): String {
            return "Option(text='$text', name='$name')"
        }
    }
}
