/*
 * Keeps trap entries and an optional setting per survey id, and an answer helper per response id,
 * in maps guarded by the object's lock. Entries can only be set while a session is started, and
 * starting or ending a session empties all three maps. Placements are checked against the survey's
 * pages before they are stored, and an empty list clears that survey instead.
 */
package com.calrelor.coreext.data

import com.calrelor.coreext.data.answer.SurveyResponse
import com.calrelor.coreext.data.answer.TrapAnswerHelper
import app.logging.Logger2

/**
 * TrapHostHelper is used to model the relationship between a [Survey] and the set of [TrapEntry]/[TrapAnswer] it uses.
 */
object TrapHostHelper {
    /**
     * Keyed by survey id; a stored list is never empty, since setEntries removes the key when
     * given an empty list.
     */
    private val surveyEntries: MutableMap<String, List<TrapEntry>> = mutableMapOf()
    private val surveySettings: MutableMap<String, TrapSetting?> = mutableMapOf()
    private val responseAnswerHelpers: MutableMap<String, TrapAnswerHelper> = mutableMapOf()

    var sessionStarted: Boolean = false
        get() = synchronized(this) { field }
        private set

    private fun clearAll() {
        surveyEntries.clear()
        surveySettings.clear()
        responseAnswerHelpers.clear()
    }

    @Synchronized
    fun getEntries(survey: Survey): List<TrapEntry>? {
        return surveyEntries[survey.id]
    }

    @Synchronized
    fun getSetting(survey: Survey): TrapSetting? {
        return surveySettings[survey.id]
    }

    @Synchronized
    fun getAnswerHelper(response: SurveyResponse): TrapAnswerHelper? {
        return responseAnswerHelpers[response.id]
    }

    @Synchronized
    @Throws(TrapException.BadPlacement::class, TrapException.IllegalState::class)
    fun setEntries(survey: Survey, entries: List<TrapEntry>, setting: TrapSetting?) {
        if (!sessionStarted) {
            throw TrapException.IllegalState(
                "Can't set entries before session start."
            )
        }

        // An empty list clears the survey's entries and setting even if the survey already has a
        // context, because this check comes before the context check.
        if (entries.isEmpty()) {
            surveyEntries.remove(survey.id)
            surveySettings.remove(survey.id)
            return
        }

        if (survey.context != null) {
            throw TrapException.IllegalState(
                "Can't set entries to a survey already launched in NRE."
            )
        }

        // Every placement is validated before anything is stored, so one bad entry leaves the
        // survey's previous entries and setting unchanged.
        val pages = survey.pages
        entries.forEach {
            validate(it.placement, pages)
        }

        Logger2.log("setTrapEntries - survey-id: ${survey.id}, entries:")
        entries.forEach {
            Logger2.log("$it")
        }

        surveyEntries[survey.id] = entries
        surveySettings[survey.id] = setting
    }

    /**
     * Replaces any helper already stored for the same response id, and works whether or not a
     * session is started.
     */
    @Synchronized
    fun setAnswerHelper(response: SurveyResponse, helper: TrapAnswerHelper) {
        responseAnswerHelpers[response.id] = helper
    }

    @Synchronized
    fun startSession() {
        if (sessionStarted) {
            throw TrapException.IllegalState(
                "Can't start a already started session."
            )
        }
        sessionStarted = true
        clearAll()
    }

    @Synchronized
    fun endSession() {
        if (!sessionStarted) {
            throw TrapException.IllegalState(
                "Can't end a not yet started session."
            )
        }
        sessionStarted = false
        clearAll()
    }

    @Throws(TrapException.BadPlacement::class)
    private fun validate(placement: TrapPlacement, pages: List<Page>) {
        if (placement.pagePosition < 0 || placement.questionPosition < 0) {
            throw TrapException.BadPlacement(
                placement,
                "pagePosition or questionPosition < 0"
            )
        }

        // A position one past the last page is allowed only as a new page: with 3 pages,
        // pagePosition 3 needs newPage true, and pagePosition 4 always fails.
        if (placement.pagePosition > pages.size ||
            (placement.pagePosition == pages.size && !placement.newPage)
        ) {
            throw TrapException.BadPlacement(
                placement,
                "pagePosition > pages.size " +
                        "or == page.size but newPage != true"
            )
        }

        // A new page starts empty, so its trap can only be question 0.
        if (placement.newPage && placement.questionPosition != 0) {
            throw TrapException.BadPlacement(
                placement,
                "newPage = true && questionPosition != 0"
            )
        }

        // Only reached with pagePosition below pages.size, so the index is in range; a
        // questionPosition equal to the page's question count puts the trap after its last
        // question.
        if (!placement.newPage &&
            placement.questionPosition > pages[placement.pagePosition].questions.size
        ) {
            throw TrapException.BadPlacement(
                placement,
                "questionPosition > questions.size"
            )
        }
    }
}
