/*
 * Passes its type to QuestionLogic and keeps every inherited behavior unchanged.
 */
package com.calrelor.coreext.data.logic;

public class DateTimeQuestionLogic extends QuestionLogic {
    public DateTimeQuestionLogic(final String type) {
        super(type);
    }
}
