/*
 * Requires both a date and a time in every entry when the question asks for both, and reports the
 * first incomplete entry.
 */
package com.calrelor.coreext.data.constraint;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.DateTimeAnswer;
import com.calrelor.coreext.data.question.DateTimeQuestion;
import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.input.DateTimeFieldInput;

import java.util.Map;

import app.logging.Logger2;

public class DateTimeConstraint extends QuestionConstraint {

	public DateTimeConstraint() {
		super(ConstraintConfig.DateTime.type);
	}

	@Override
	public ConstraintError validate(QuestionConstraintContext context, Answer answer) {
		// Assumes the question is a DateTimeQuestion and the answer a DateTimeAnswer; any other
		// type throws ClassCastException.
		final DateTimeQuestion question = (DateTimeQuestion) context.getQuestion();
		final Map<Integer, DateTimeFieldInput.DateTime> input = ((DateTimeAnswer) answer).getInput();
		// A null input passes, as does any input when the question lacks either date info or time
		// info.
		if (input != null) {
			if (question.hasDateInfo() && question.hasTimeInfo()) {
				// The first entry missing its date or its time ends the loop with an incomplete
				// error; later entries are not checked.
				for (DateTimeFieldInput.DateTime dateTime : input.values()) {
					if (dateTime.date == null || dateTime.time == null) {
						Logger2.log("both date and time are required for: " + dateTime);
						return ConstraintError.make(getErrorMessage(),
								ConstraintError.Type.incomplete(),
								getType());
					}
				}
			}
		}
		return null;
	}

}
