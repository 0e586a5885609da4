/*
 * Fails an answer whose selected count differs from the configured count.
 */
package com.calrelor.coreext.data.constraint;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.nre.data.constraint.ConstraintError;

import app.logging.Logger2;

public class ChoiceCountExactlyConstraint extends ChoiceCountConstraint {

	public ChoiceCountExactlyConstraint() {
		super(ConstraintConfig.ChoiceCountExactly.type);
	}

	@Override
	protected ConstraintError validate(QuestionConstraintContext context,
									   Answer answer,
									   int questionChoiceCount,
									   int answerChoiceCount) {
		if (questionChoiceCount == -1) {
			return null;
		}
		// The parsed amount goes through normaliseSingleValue with the question's count, and only
		// an equal selected count passes. For example, a result of 2 passes 2 and fails 1 or 3.
		if (answerChoiceCount != ChoiceConstraintValueNormaliserHelperKt.normaliseSingleValue(questionChoiceCount, getChoiceCount())) {
			Logger2.log("bad choice-count exactly input - choiceCount: " + getChoiceCount()
					+ ", answerChoiceCount: " + answerChoiceCount);
			return ConstraintError.make(getErrorMessage(),
					ConstraintError.Type.choiceCount(),
					getType());
		}
		return null;
	}

}
