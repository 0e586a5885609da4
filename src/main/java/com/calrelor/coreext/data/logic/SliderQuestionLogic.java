/*
 * Question logic for slider questions, adding nothing beyond passing the question id up.
 */
package com.calrelor.coreext.data.logic;

public class SliderQuestionLogic extends QuestionLogic {

    public SliderQuestionLogic(String questionId) {
        super(questionId);
    }
}
