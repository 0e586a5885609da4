/*
 * Adds a best-worst question's row and column choices to the logic entry after the base setup.
 * Rows go through the mixer-aware array builder and columns through the plain one.
 */
package com.calrelor.coreext.data.logic

import com.calrelor.coreext.data.question.BestWorstQuestion
import com.calrelor.coreext.data.question.Question

class BestWorstLogicQuestionBuilder : LogicQuestionBuilder() {
    override fun init(question: Question) {
        super.init(question)
        val questionWrapper = (question as? BestWorstQuestion) ?: return

        entry.put("rows", makeMixerArrayEntry(questionWrapper.rowIndexIdBiMap, questionWrapper.rowChoicesList))

        entry.put("cols", makeArrayEntry(questionWrapper.columnIndexIdBiMap, questionWrapper.colChoicesList))
    }
}
