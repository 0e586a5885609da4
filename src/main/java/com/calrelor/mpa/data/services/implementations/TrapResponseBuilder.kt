/*
 * Turns a TrapAnswer into a TrapQuestionResponse that holds the chosen option names of the
 * matching trap question.
 */
@file:JvmName("TrapResponseBuilder")

package com.calrelor.mpa.data.services.implementations

import com.calrelor.coreext.data.TrapAnswer
import com.calrelor.mpa.data.models.SmRewardsTrapQuestion
import com.calrelor.mpa.data.models.TrapQuestionResponse
import app.logging.Logger2
/**
 * Maps a row index to its option name; an index outside the question's rows is logged and yields
 * null.
 */
private fun optionName(question: SmRewardsTrapQuestion, i: Int): String?
{
    val option = question.answers.rows.getOrNull(i)
    return if (option == null) {
        Logger2.error("trap answer out of bound index - name:${question.name}, inx:${i}")
        null
    } else {
        option.name
    }
}

fun response(
    answer: TrapAnswer,
    list: List<SmRewardsTrapQuestion>): TrapQuestionResponse? {
    // Only the first question whose name equals the answer id is used; if none matches, the result
    // is null.
    return list.firstOrNull { q -> q.name == answer.id }?.let {question ->
        StringBuilder().let { t ->
            when (answer) {
                is TrapAnswer.SingleChoice -> {
                    answer.input?.let { input ->
                        val option = optionName(question, input)
                        option?.let {
                            t.append(it)
                        }
                    }
                }
                is TrapAnswer.MultiChoices -> {
                    answer.input?.let { inputs ->
                        inputs.forEach { input ->
                            val option = optionName(question, input)
                            option?.let {
                                // Names are comma-joined: inputs [0,5,2] on three rows named A, B
                                // and C give "A,C", with index 5 logged and skipped.
                                t.append(if (t.isEmpty()) "" else ",")
                                t.append(it)
                            }
                        }
                    }
                }
            }

            // Empty text yields null; this happens with null input, with only out-of-range
            // indices, or with any other answer type.
            if (t.isNotEmpty() ) TrapQuestionResponse(t.toString(), questionName = question.name) else null
        }
    }
}
