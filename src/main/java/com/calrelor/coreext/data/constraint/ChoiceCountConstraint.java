/*
 * Base for choice constraints with one numeric limit, which is parsed from the record's amount
 * before the message is set up.
 */
package com.calrelor.coreext.data.constraint;

import com.calrelor.coreext.data.model.SmQuestion;

public abstract class ChoiceCountConstraint extends ChoiceConstraint {

	protected ChoiceCountConstraint(String type) {
		super(type);
	}

	int choiceCount;

	protected int getChoiceCount() {
		return choiceCount;
	}

	@Override
	public QuestionConstraint init(SmQuestion.SmRequired required) {
		// A non-integer amount throws NumberFormatException before super.init, so no message is
		// stored.
		choiceCount = Integer.parseInt(required.amount);
		return super.init(required);
	}

}
