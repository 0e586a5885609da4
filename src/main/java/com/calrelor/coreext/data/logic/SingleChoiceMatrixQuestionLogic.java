/*
 * Turns a single-choice matrix answer into an OptionMatcher. The column index stored under key 0
 * of the answer's input is mapped to a column id through the question's column map. The matcher
 * then accepts only options equal to that id, and any missing piece yields null instead of a
 * matcher.
 */
package com.calrelor.coreext.data.logic;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.SingleChoiceMatrixAnswer;
import com.calrelor.coreext.data.question.IndexIdBiMap;
import com.calrelor.coreext.data.question.Question;

import java.util.Map;

import app.render.CollectionUtils;
import app.render.StringUtils;

public class SingleChoiceMatrixQuestionLogic extends ChoiceQuestionLogic {

    public SingleChoiceMatrixQuestionLogic(String questionId) {
        super(questionId);
    }

    @Override
    protected OptionMatcher getOptionMatcher(QuestionLogicContext context, Answer userInput) {
        if (!(userInput instanceof SingleChoiceMatrixAnswer)) {
            return null;
        }

        // setContextEnabled returns the earlier state, which the finally block restores on every
        // exit, including each early return of null.
        final boolean previousEnabled = userInput.setContextEnabled(false);
        try {
            Map<Integer, Integer> answerInput = ((SingleChoiceMatrixAnswer) userInput).getInput();
            if (CollectionUtils.isEmptyMap(answerInput)) {
                return null;
            }

            Question question = context.getQuestion();
            if (!(question instanceof IndexIdBiMap.MatrixGetter)) {
                return null;
            }

            // Only key 0 of the input map is read, and its value is used as a column index; other
            // keys are ignored.
            Integer selectedColumnId = answerInput.get(0);
            if (selectedColumnId == null || selectedColumnId <= -1) {
                return null;
            }

            String expectedColumnValue = ((IndexIdBiMap.MatrixGetter) question).getColumnIndexIdBiMap().getId(selectedColumnId);
            if (StringUtils.isBlank(expectedColumnValue)) {
                return null;
            }

            // Matching is exact string equality against the captured column id, so a null option
            // never matches.
            return option -> expectedColumnValue.equals(option);
        } finally {
            userInput.setContextEnabled(previousEnabled);
        }
    }
}
