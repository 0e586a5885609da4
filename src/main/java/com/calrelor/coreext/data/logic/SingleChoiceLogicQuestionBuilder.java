/*
 * Fills the logic entry for a single-choice question: after the base setup it stores the choices
 * under "rows" and, when present, an entry for the other choice under "other".
 */
package com.calrelor.coreext.data.logic;

import com.calrelor.coreext.data.question.Question;
import com.calrelor.coreext.data.question.SingleChoiceQuestion;

import java.util.List;

public class SingleChoiceLogicQuestionBuilder extends LogicQuestionBuilder {
    @Override
    public void init(Question question) {
        super.init(question);
        // The cast throws ClassCastException unless the question passed in is a
        // SingleChoiceQuestion.
        SingleChoiceQuestion singleChoiceQuestion = (SingleChoiceQuestion)question;
        List<String> choiceTags = singleChoiceQuestion.getChoiceTags();
        ArrayEntry answerArray = makeMixerArrayEntry(singleChoiceQuestion.getIndexIdBiMap(), choiceTags);
        getEntry().put("rows", answerArray);
        // The "other" key is written only when an other choice exists and asChoice() returns true.
        if (singleChoiceQuestion.getOtherChoice() != null && singleChoiceQuestion.getOtherChoice().asChoice()) {
            getEntry().put("other", makeOtherEntry(singleChoiceQuestion.getOtherChoice().getId()));
        }
    }
}
