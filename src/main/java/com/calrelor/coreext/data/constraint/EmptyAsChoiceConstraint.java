/*
 * Rejects an answer whose "other" option is selected but left without text.
 */
package com.calrelor.coreext.data.constraint;

import android.text.TextUtils;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.OtherChoiceAnswer;
import com.calrelor.nre.data.constraint.ConstraintError;

import app.logging.Logger2;

public class EmptyAsChoiceConstraint extends QuestionConstraint {

	public EmptyAsChoiceConstraint() {
		super(ConstraintConfig.EmptyAsChoice.type);
	}

	@Override
	public ConstraintError validate(QuestionConstraintContext context, Answer answer) {
		// Assumes the answer is an OtherChoiceAnswer; other types throw ClassCastException.
		final OtherChoiceAnswer otherChoiceAnswer = (OtherChoiceAnswer) answer;
		// Fails only when "other" is selected and its text is null or empty; an unselected "other"
		// passes whatever its text.
		if (otherChoiceAnswer.isOtherSelected() && TextUtils.isEmpty(otherChoiceAnswer.getOtherInput())) {
			Logger2.log("empty value for selected other-as-choice input");
			return ConstraintError.make(getErrorMessage(),
					ConstraintError.Type.selectedOtherAsChoice(),
					getType());
		}
		return null;
	}

}
