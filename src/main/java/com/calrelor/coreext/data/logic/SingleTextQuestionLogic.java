/*
 * Question logic for single-text questions, adding nothing beyond passing the question id up.
 */
package com.calrelor.coreext.data.logic;

public class SingleTextQuestionLogic extends QuestionLogic {

    public SingleTextQuestionLogic(String questionId) {
        super(questionId);
    }

}
