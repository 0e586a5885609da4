/*
 * Option matching for single-choice answers: getOptionMatcher returns a predicate over option ids
 * that accepts only the selected choice. The question's other choice takes precedence when the
 * answer marks it selected.
 */
package com.calrelor.coreext.data.logic;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.ChoiceAnswer;
import com.calrelor.coreext.data.question.IndexIdBiMap;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.nre.data.field.OtherChoice;
import com.calrelor.nre.data.input.OtherChoiceInput;

import app.render.StringUtils;

public abstract class ChoiceQuestionLogic extends QuestionLogic {
    protected ChoiceQuestionLogic(final String type) {
        super(type);
    }

    @Override
    protected OptionMatcher getOptionMatcher(final QuestionLogicContext context, final Answer answer) {
        if (!(answer instanceof ChoiceAnswer)) {
            return null;
        }
        boolean currentState = answer.setContextEnabled(false);
        try {
            String optionId = getSelectedOtherChoiceId(context, answer);
            if (optionId != null) {
                return otherOptionId -> optionId.equals(otherOptionId);
            }

            ChoiceAnswer choiceAnswer = (ChoiceAnswer)answer;
            if (choiceAnswer.getInput() == -1) {
                return null;
            }

            Question question = context.getQuestion();
            if (!(question instanceof IndexIdBiMap.Getter)) {
                return null;
            }

            String choiceId = ((IndexIdBiMap.Getter)question).getIndexIdBiMap().getId(choiceAnswer.getInput());
            if (StringUtils.isBlank(choiceId)) {
                return null;
            }
            return otherOptionId -> choiceId.equals(otherOptionId);
        } finally {
            answer.setContextEnabled(currentState);
        }
    }

    /**
     * Yields the question's other-choice id only when the answer has an OtherChoiceInput with
     * other selected and the question has an OtherChoice; otherwise it returns null.
     */
    protected String getSelectedOtherChoiceId(final QuestionLogicContext context, final Answer answer) {
        OtherChoiceInput oci = OtherChoiceInput.get(answer);
        if (oci == null) {
            return null;
        }
        if (!oci.isOtherSelected()) {
            return null;
        }
        OtherChoice oc = OtherChoice.get(context.getQuestion());
        if (oc == null) {
            return null;
        }
        return oc.getId();
    }
}
