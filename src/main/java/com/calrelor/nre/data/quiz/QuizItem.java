/*
 * Scoring contract for a single quiz item: it turns one field's input into a Result holding the
 * field, input, score, maximum score and feedback. Capable.get returns null when an object has no
 * item.
 */
package com.calrelor.nre.data.quiz;

import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.FieldInput;

public interface QuizItem {

	interface Capable {

		static QuizItem get(Object from) {
			return from instanceof Capable
					? ((Capable) from).getQuizItem()
					: null;
		}

		QuizItem getQuizItem();

	}

	interface Feedback {

	}

	interface Result {

		Field getField();

		FieldInput getFieldInput();

		Quiz.Points getMaximumPossibleScore();

		Quiz.Points getScore();

		Feedback getFeedback();

	}

	Result getQuizItemResult(FieldInput fieldInput);

}
