/*
 * Fails an answer that selects more choices than the configured maximum.
 */
package com.calrelor.coreext.data.constraint;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.nre.data.constraint.ConstraintError;

import app.logging.Logger2;

public class ChoiceCountAtMostConstraint extends ChoiceCountConstraint {

	public ChoiceCountAtMostConstraint() {
		super(ConstraintConfig.ChoiceCountAtMost.type);
	}

	@Override
	protected ConstraintError validate(QuestionConstraintContext context,
									   Answer answer,
									   int questionChoiceCount,
									   int answerChoiceCount) {
		if (questionChoiceCount == -1) {
			return null;
		}
		// The raw parsed amount is compared here without normalising it against the question's
		// count. For example, amount 2 with 3 selected fails, and 2 selected passes.
		if (answerChoiceCount > getChoiceCount()) {
			Logger2.log("bad choice-count at-most input - choiceCount: " + getChoiceCount()
					+ ", answerChoiceCount: " + answerChoiceCount);
			return ConstraintError.make(getErrorMessage(),
					ConstraintError.Type.choiceCount(),
					getType());
		}
		return null;
	}

}
