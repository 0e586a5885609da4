/*
 * Inserts trap questions into a survey's pages for one response and caches the results in the
 * response store. The companion get builds one helper per Survey from TrapHostHelper entries and
 * settings and caches it, or a negative flag, as survey tags. onGetPages must run first: it splits
 * entries into ones added to existing pages and ones that get new trap pages, and it caches the
 * final page list. onGetPageQuestions then reads the stored per-page entries to insert questions
 * into each page.
 */
package com.calrelor.coreext.data

import com.calrelor.coreext.data.answer.SurveyResponse
import com.calrelor.coreext.data.question.Question
import app.logging.Logger2

class TrapSurveyHelper(
    private val survey: Survey,
    private val allEntries: List<TrapEntry>,
    val setting: TrapSetting?,
) {
    companion object {
        @JvmStatic
        operator fun get(survey: Survey): TrapSurveyHelper? {
            // A cached helper tag is checked before the negative flag, so the flag that stays set
            // below does not hide a helper once it is built.
            val tag = survey.getTag("-trap-survey-helper-")
            if (tag != null) {
                return tag as TrapSurveyHelper
            } else {
                val noTag = survey.getTag("-no-trap-survey-helper-") as? Boolean
                if (noTag == true) {
                    return null
                }
            }
            // The flag is set before the entry lookup, so a survey without trap entries is probed
            // only once and later calls return null at the flag check.
            survey.setTag("-no-trap-survey-helper-", true)

            val allEntries = TrapHostHelper.getEntries(survey) ?: return null
            val setting = TrapHostHelper.getSetting(survey)
            val newTag = TrapSurveyHelper(survey, allEntries, setting)
            survey.setTag("-trap-survey-helper-", newTag)
            return newTag
        }
    }

    fun onGetPages(pages: List<Page>, response: SurveyResponse): List<Page> {
        // The store is created here when absent, unlike onGetPageQuestions, which returns the
        // questions unchanged when there is no store.
        val store = response.store ?: response.newStore
        val existingPages = store.pages
        if (existingPages != null) {
            return existingPages
        }

        val withIndexPageEntries = mutableMapOf<Int, MutableList<TrapEntry>>()
        val newPageEntries = mutableMapOf<Int, MutableList<TrapEntry>>()
        allEntries.forEach { trapEntry ->
            val pagePlacement = trapEntry.placement
            val pageEntries = if (pagePlacement.newPage) newPageEntries else withIndexPageEntries
            // Same-page entries are prepended, so entries with equal positions are reversed. After
            // the stable descending sort, inserting each one at its position restores their
            // original order.
            pageEntries.getOrPut(pagePlacement.pagePosition) { mutableListOf() }.let {
                if (pagePlacement.newPage) {
                    it.add(trapEntry)
                } else {
                    it.add(0, trapEntry)
                }
            }
        }

        withIndexPageEntries.forEach { (index, entries) ->
            if (entries.size > 1) {
                // Descending order lets each position refer to the unmodified question list. For
                // questions [a,b,c] with entries at 2 and 0, inserting at 2 gives [a,b,T2,c], and
                // then inserting at 0 gives [T0,a,b,T2,c].
                entries.sortByDescending { entry ->
                    entry.placement.questionPosition
                }
            }
            // This indexes the list that was passed in, not one that already holds new trap pages.
            val page = pages[index]
            store.pageTrapEntries[page.entriesKey] = entries

            Logger2.debug("store page trap entries - survey-id: ${survey.id}, page-id: ${page.id}, entries:")
            entries.forEach {
                Logger2.debug(it.toString())
            }
        }

        val finalPages = if (newPageEntries.isNotEmpty()) {
            val pageList = pages.toMutableList()
            // Ascending insertion makes each index a position in the final list. Pages [P0,P1]
            // with new pages at 1 and 2 become [P0,T1,P1] and then [P0,T1,T2,P1].
            newPageEntries.toSortedMap().forEach { (index, entries) ->
                val newPage = makePage(entries, store)
                pageList.add(index, newPage)

                Logger2.debug("new page trap entries - survey-id: ${survey.id}, page-id: ${newPage.id}, entries:")
                entries.forEach {
                    Logger2.debug(it.toString())
                }
            }
            pageList
        } else pages

        store.pages = finalPages
        return finalPages
    }

    fun onGetPageQuestions(page: Page, questions: List<Question>, response: SurveyResponse): List<Question> {
        // Trap pages already received their questions in makePage.
        if (page.isTrap()) {
            return questions
        }

        val store = response.store ?: return questions
        store.pageQuestions[page.questionsKey]?.let { return it }

        val entries = store.pageTrapEntries[page.entriesKey]
        var finalQuestions = questions
        entries?.let {
            val mutableQuestions = questions.toMutableList()
            Logger2.debug("make page trap entries - survey-id: ${survey.id}, page-id: ${page.id}, entries:")
            it.forEach { trapEntry ->
                mutableQuestions.add(
                    trapEntry.placement.questionPosition,
                    trapEntry.question.makeInputQuestion(store)
                )
                Logger2.debug(trapEntry.toString())
            }
            finalQuestions = mutableQuestions
        }
        // The list is cached even when the page has no entries, so the lookup runs once per page.
        store.pageQuestions[page.questionsKey] = finalQuestions

        return finalQuestions
    }

    private fun makePage(entries: List<TrapEntry>, store: Store): Page {
        val newPage = Page()
        newPage.asTrap()
        // Ids come from the store's counter and are registered with the answer helper, so
        // removeTrapPagePath can strip them later.
        newPage.id = "trap-page-${store.getNextTrapPageIndex()}"
        store.answerHelper.addTrapPage(newPage.id)

        val newQuestions = mutableListOf<Question>()
        entries.forEach {
            newQuestions.add(it.question.makeInputQuestion(store))
        }
        newPage.questions = newQuestions

        return newPage
    }
}
