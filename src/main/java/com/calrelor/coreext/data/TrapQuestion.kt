/*
 * Models a trap question as one of two sealed variants, single choice or multiple choice, each
 * wrapping shared Data and a list of Choice options.
 */
package com.calrelor.coreext.data

sealed class TrapQuestion {
    /**
     * Every variant exposes these shared fields, so callers can read the id, title and answer
     * without matching on the type.
     */
    abstract val data: Data

    data class Choice(val id: String, val text: String) {
        override fun toString(): String {
            return "id: $id, text: $text"
        }
    }

    data class Data(
        val id: String,
        val title: String,
        val answerRequired: Boolean,
        val answer: TrapAnswer?,
        val requiredMessage: String?
    ) {
        override fun toString(): String {
            return "id: $id, title: $title, answerRequired: $answerRequired, answer: $answer, " +
                    "requiredMessage: $requiredMessage"
        }
    }

    /**
     * Both variants hold the same fields and differ only in their type and the tag their toString
     * prints.
     */
    data class SingleChoice(override val data: Data, val choices: List<Choice>) :
        TrapQuestion() {
        override fun toString(): String {
            return "SingleChoice-TQ [data: $data, choices: $choices]"
        }
    }

    data class MultiChoices(override val data: Data, val choices: List<Choice>) :
        TrapQuestion() {
        override fun toString(): String {
            return "MultiChoices-TQ [data: $data, choices: $choices]"
        }
    }
}
