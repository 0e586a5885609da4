/*
 * Thin facade over TrapHostHelper that sets trap entries on a survey, starts and ends a session,
 * and reports a response's trap answers.
 */
package com.calrelor.coreext.data

import com.calrelor.coreext.data.answer.SurveyResponse
import app.logging.Logger2

class TrapHost {
    /**
     * Placement or state problems surface as TrapException subtypes.
     */
    @Throws(TrapException.BadPlacement::class, TrapException.IllegalState::class)
    fun setEntries(survey: Survey, entries: List<TrapEntry>, setting: TrapSetting? = null) = TrapHostHelper.setEntries(survey, entries, setting)

    fun startSession() = TrapHostHelper.startSession()

    fun endSession() = TrapHostHelper.endSession()

    val sessionStarted: Boolean
        get() = TrapHostHelper.sessionStarted

    /**
     * Returns null when no answer helper is registered for the response; otherwise logs each
     * answer's toString before returning the list.
     */
    fun getTrapAnswers(response: SurveyResponse): List<TrapAnswer>? {
        val helper = TrapHostHelper.getAnswerHelper(response)
        val answers = helper?.getTrapAnswers()

        Logger2.log("getTrapAnswers - survey-id: ${response.surveyId}, answers" + if (answers != null) ":" else ": null")

        if (answers != null) {
            for (ans in answers) {
                Logger2.log(ans.toString())
            }
        }
        return answers
    }
}
