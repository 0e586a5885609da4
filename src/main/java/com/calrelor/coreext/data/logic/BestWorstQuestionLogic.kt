/*
 * Builds an option matcher for logic conditions on a best-worst answer. The first input value is
 * read as a column index, mapped to its option id through the question's column map, and compared
 * with option ids for equality. Null is returned when the answer is another type or has no input,
 * when the question lacks the matrix maps, or when the index is negative or the id is blank.
 */
package com.calrelor.coreext.data.logic

import app.render.StringUtils
import com.calrelor.coreext.data.answer.Answer
import com.calrelor.coreext.data.answer.BestWorstAnswer
import com.calrelor.coreext.data.question.IndexIdBiMap

class BestWorstQuestionLogic(type: String) : ChoiceQuestionLogic(type) {

    override fun getOptionMatcher(context: QuestionLogicContext, answer: Answer): QuestionLogic.OptionMatcher? {
        if (answer is BestWorstAnswer) {
            val input = answer.input
            if (input?.isNotEmpty() == true) {

                val question = (context.question as? IndexIdBiMap.MatrixGetter)

                return if (question == null) {
                    null
                } else {
                    // Input is read with the answer's context switched off. The returned prior
                    // setting is restored in finally, even if a lookup throws.
                    val priorState = answer.setContextEnabled(false)
                    try {
                        val inputIndex = answer.input?.get(0)
                        when {
                            inputIndex == null || inputIndex <= -1 -> {
                                // no column selected
                                null
                            }
                            else -> {
                                val columnId = question.columnIndexIdBiMap.getId(inputIndex)
                                if (StringUtils.isBlank(columnId)) {
                                    null
                                } else {
                                    QuestionLogic.OptionMatcher { optionId -> columnId == optionId }
                                }
                            }
                        }
                    } finally {
                        answer.setContextEnabled(priorState)
                    }
                }
            }
        }
        return null
    }
}
