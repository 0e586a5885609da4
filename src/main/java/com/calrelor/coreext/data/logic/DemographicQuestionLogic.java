/*
 * Passes its type to QuestionLogic and keeps every inherited behavior unchanged.
 */
package com.calrelor.coreext.data.logic;

public class DemographicQuestionLogic extends QuestionLogic {
    public DemographicQuestionLogic(final String type) {
        super(type);
    }
}
