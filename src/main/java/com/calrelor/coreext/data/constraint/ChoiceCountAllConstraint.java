/*
 * Requires every choice of the question to be selected, so any selected count other than the
 * question's count fails with a choice-count error.
 */
package com.calrelor.coreext.data.constraint;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.field.OtherChoice;

import app.logging.Logger2;

public class ChoiceCountAllConstraint extends ChoiceConstraint {

    public ChoiceCountAllConstraint() {
        super(ConstraintConfig.ChoiceCountAll.type);
    }

    @Override
    protected ConstraintError validate(QuestionConstraintContext context,
                                    Answer answer,
                                    int questionChoiceCount,
                                    int answerChoiceCount) {
        // A question count of -1 skips the check entirely and the answer passes.
        if (questionChoiceCount == -1) {
            return null;
        }
        final OtherChoice otherChoice = OtherChoice.get(context.getQuestion());
        // an "other" option shown as a choice counts as one more choice
        if (answerChoiceCount != questionChoiceCount + (OtherChoice.asChoice(otherChoice) ? 1 : 0)) {
            Logger2.log("bad choice-count all input - "
                    + "questionChoiceCount: " + questionChoiceCount
                    + ", answerChoiceCount: " + answerChoiceCount);
            return ConstraintError.make(getErrorMessage(),
                    ConstraintError.Type.choiceCount(),
                    getType());
        }
        return null;
    }

}
