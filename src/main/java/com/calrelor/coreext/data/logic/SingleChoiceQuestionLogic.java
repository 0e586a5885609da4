package com.calrelor.coreext.data.logic;

/**
 * Data Logic object for single-choice questions.
 */

public class SingleChoiceQuestionLogic extends ChoiceQuestionLogic {

    /**
     * Adds nothing to ChoiceQuestionLogic and keeps its option matching as is.
     */
    public SingleChoiceQuestionLogic(String questionId) {
        super(questionId);
    }
}
