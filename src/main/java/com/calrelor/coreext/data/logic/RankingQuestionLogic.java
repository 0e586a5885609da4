/*
 * Inherits the defaults: with no option matcher, basic logic always reports noAction.
 */
package com.calrelor.coreext.data.logic;

public class RankingQuestionLogic extends QuestionLogic {
    public RankingQuestionLogic(String type) {
        super(type);
    }
}
