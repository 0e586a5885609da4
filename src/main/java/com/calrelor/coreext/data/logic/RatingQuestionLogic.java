/*
 * Supplies basic-logic option matching for rating answers by turning the chosen rating index into
 * its column id.
 */
package com.calrelor.coreext.data.logic;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.RatingAnswer;
import com.calrelor.coreext.data.question.RatingQuestion;

public class RatingQuestionLogic extends QuestionLogic {
    public RatingQuestionLogic(String type) {
        super(type);
    }

    @Override
    protected OptionMatcher getOptionMatcher(QuestionLogicContext context, Answer answer) {
        if (!(answer instanceof RatingAnswer)) {
            return null;
        }
        // Context is turned off while the answer is read, and the previous setting is restored in
        // finally on every return path, including the null returns.
        boolean old = answer.setContextEnabled(false);
        try {
            RatingAnswer ratingAnswer = (RatingAnswer) answer;
            // An input of -1 yields no matcher, so applyCurrentBasic reports noAction.
            if (ratingAnswer.getInput() == -1) {
                return null;
            }
            Integer target = ratingAnswer.getInput();
            // If the input is 2 and the column map gives id X for index 2, only options whose
            // source answer option id is X match; an index with no id yields no matcher.
            String matchId = ((RatingQuestion) context.getQuestion()).getColumnIndexIdBiMap().getId(target);
            if (matchId == null) {
                return null;
            }
            return id -> matchId.equals(id);
        } finally {
            answer.setContextEnabled(old);
        }
    }
}
