/*
 * Fails an answer whose selected count falls outside a configured inclusive range. The range is
 * read from a comma-separated amount and adjusted against the question's count before the check.
 */
package com.calrelor.coreext.data.constraint;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.model.SmQuestion;
import com.calrelor.nre.data.constraint.ConstraintError;

import kotlin.Pair;

import app.logging.Logger2;

public class ChoiceCountRangeConstraint extends ChoiceConstraint {

	public ChoiceCountRangeConstraint() {
		super(ConstraintConfig.ChoiceCountRange.type);
	}

	int minChoiceCount;

	int maxChoiceCount;

	@Override
	public QuestionConstraint init(SmQuestion.SmRequired required) {
		// The amount must read "min,max", for example "1,3". A non-number throws
		// NumberFormatException, and a value without a comma throws
		// ArrayIndexOutOfBoundsException.
		final String[] minmax = required.amount.split(",");
		minChoiceCount = Integer.parseInt(minmax[0]);
		maxChoiceCount = Integer.parseInt(minmax[1]);
		return super.init(required);
	}

	@Override
	protected ConstraintError validate(QuestionConstraintContext context,
									 Answer answer,
									 int questionChoiceCount,
									 int answerChoiceCount) {
		if (questionChoiceCount == -1) {
			return null;
		}
		// Both bounds go through normaliseRangeValue with the question's count. The log below
		// still prints the stored, unadjusted bounds.
		final Pair<Integer, Integer> minMaxPair =
				ChoiceConstraintValueNormaliserHelperKt.normaliseRangeValue(questionChoiceCount, minChoiceCount, maxChoiceCount);
		final int min = minMaxPair.getFirst();
		final int max = minMaxPair.getSecond();
		// Both bounds are inclusive: with min 1 and max 3, counts 1 to 3 pass, and 0 or 4 fail.
		if (answerChoiceCount <  min|| answerChoiceCount > max) {
			Logger2.log("bad choice-count range input - min: " + minChoiceCount
						+ ", max: " + maxChoiceCount
						+ ", answerChoiceCount: " + answerChoiceCount);
			return ConstraintError.make(getErrorMessage(),
					ConstraintError.Type.choiceCount(),
					getType());
		}
		return null;
	}

}
