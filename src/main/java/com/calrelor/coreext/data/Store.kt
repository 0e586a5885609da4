/*
 * Holds per-response trap state: pages, per-key trap entries and questions, an answer helper and a
 * page counter.
 */
package com.calrelor.coreext.data

import com.calrelor.coreext.data.answer.TrapAnswerHelper
import com.calrelor.coreext.data.question.Question

class Store {
    var pages: List<Page>? = null
    private var trapPageCount = 0

    val pageTrapEntries = mutableMapOf<String, List<TrapEntry>>()
    val pageQuestions = mutableMapOf<String, List<Question>>()

    val answerHelper = TrapAnswerHelper()

    /**
     * Post-increment: the first call returns 0, then 1, and so on.
     */
    fun getNextTrapPageIndex() = trapPageCount++
}
