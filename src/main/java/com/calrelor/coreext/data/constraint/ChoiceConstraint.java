/*
 * Base for constraints that judge an answer by how many choices it holds. The final validate
 * counts the question's choices and the answer's choices, then hands both numbers to the
 * subclass's abstract validate. init swaps a blank message for the default choice-count text.
 */
package com.calrelor.coreext.data.constraint;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.model.SmQuestion;
import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.field.ChoiceCounter;
import com.calrelor.nre.data.input.InputChoiceCounter;

import app.render.StringUtils;

public abstract class ChoiceConstraint extends QuestionConstraint {

	protected ChoiceConstraint(String type) {
		super(type);
	}

	@Override
	public final ConstraintError validate(QuestionConstraintContext context, Answer answer) {
		return validate(context,
				answer,
				ChoiceCounter.getCount(context.getQuestion()),
				InputChoiceCounter.getCount(answer));
	}

	protected abstract ConstraintError validate(QuestionConstraintContext context,
											 Answer answer,
											 int questionChoiceCount,
											 int answerChoiceCount);

	/**
	 * Text the record leaves blank falls back to ConstraintHelper.CHOICE_COUNT_ERROR_MESSAGE
	 * before the base init stores the message.
	 */
	public QuestionConstraint init(SmQuestion.SmRequired required) {
		final String text = required.text;
		return super.init(StringUtils.isBlank(text) ? ConstraintHelper.CHOICE_COUNT_ERROR_MESSAGE : text);
	}

}
