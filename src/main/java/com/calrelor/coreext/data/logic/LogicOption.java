/*
 * Holds one logic rule's settings, copied from an SmLogic by init; the Question subclass adds the
 * source answer option and the destination question.
 */
package com.calrelor.coreext.data.logic;

import com.calrelor.coreext.data.model.SmLogic;

import java.util.HashSet;
import java.util.Set;

class LogicOption {
    String logicId;

    static class Question extends LogicOption {
        String sourceAnswerOptionId;
        String destinationQuestionId;

        @Override
        void init(final SmLogic logic) {
            // Base fields are copied first, then the question-level ones.
            super.init(logic);
            sourceAnswerOptionId = logic.sourceAnswerOptionId;
            destinationQuestionId = logic.destinationQuestionId;
        }
    }

    String skipType;
    /**
     * Skip types named here; init copies skipType without checking it against this set.
     */
    static Set<String> SKIP_TYPE = new HashSet<>();
    static {
        SKIP_TYPE.add("question_conditional_row");
        SKIP_TYPE.add("question_conditional_col");
        SKIP_TYPE.add("page_unconditional");
    }

    boolean active;
    String destinationPageId;
    String destinationType;
    /**
     * Destination types named here; destinationType is likewise copied without a check.
     */
    static Set<String> DESTINATION_TYPE = new HashSet<>();
    static {
        DESTINATION_TYPE.add("skip_to_page");
        DESTINATION_TYPE.add("end_survey");
        DESTINATION_TYPE.add("disqualify_respondent");
    }

    void init(final SmLogic logic) {
        logicId = logic.logicId;
        skipType = logic.skipType;
        Boolean active = logic.active;
        // A missing active value counts as active.
        this.active = active != null ? active.booleanValue() : true;
        destinationPageId = logic.destinationPageId;
        destinationType = logic.destinationType;
    }
}
