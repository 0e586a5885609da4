/*
 * Holds a free-text constraint whose check is done by ProfanityConstraintHelper, and a per-page
 * skip flag kept as a tag on the survey response. setSkipCheck finds the question's block through
 * DocumentIndexer and tags the response with SkipCheckKey plus that block id. skipCheck builds the
 * same key, so once one question sets the flag, every question in that block skips the check. A
 * question with no block makes setSkipCheck do nothing.
 */
package com.calrelor.mpa.data.models

import com.calrelor.coreext.data.Survey
import com.calrelor.coreext.data.answer.SurveyResponse
import com.calrelor.coreext.data.constraint.QuestionStringConstraint
import com.calrelor.nre.data.constraint.FieldConstraint
import com.calrelor.nre.data.constraint.StringConstraintHelper
import survey.flow.DocumentIndexer

class ProfanityConstraint(target: FieldConstraint.Target): QuestionStringConstraint(Type) {

    /**
     * The constraint framework calls this to get the object that runs validate for this
     * constraint.
     */
    override fun makeStringConstraintHelper(): StringConstraintHelper<*> {
        return ProfanityConstraintHelper()
    }

    init {
        // Sets the message that the helper later puts into its ConstraintError.
        super.init(ErrorMessage)
        setTarget(target)
    }

    companion object {
        const val Type = "SMRewardsProfanityConstraint"
        private const val ErrorMessage = "Yikes! Avoid inappropriate language"
        private const val SkipCheckKey = "smr_skip_profanity_check-"

        private fun pageId(questionId: String, survey: Survey): String? {
            val block = DocumentIndexer.getIndexer(survey).getBlock(questionId)
            if (block != null) {
                return block.id
            }
            return null
        }

        fun setSkipCheck(
            questionId: String,
            survey: Survey,
            response: SurveyResponse
        ) {
            // If the question has no block, no tag is written.
            pageId(questionId, survey)?.let { pageId ->
                response.setTag(SkipCheckKey + pageId, true)
            }
        }

        fun skipCheck(questionId: String, survey: Survey, response: SurveyResponse): Boolean
            = response.getTag(SkipCheckKey + pageId(questionId, survey)) == true
    }
}
