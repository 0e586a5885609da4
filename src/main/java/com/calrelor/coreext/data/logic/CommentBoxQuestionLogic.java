/*
 * Passes its type to QuestionLogic and keeps every inherited behavior unchanged.
 */
package com.calrelor.coreext.data.logic;

public class CommentBoxQuestionLogic extends QuestionLogic {
    public CommentBoxQuestionLogic(final String type) {
        super(type);
    }
}
