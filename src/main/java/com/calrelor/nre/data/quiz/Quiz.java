/*
 * Scoring contract for a quiz: from a document's input it yields a summary with total and maximum
 * points, feedback, and every item's result. Capable.get returns null for objects that lack a
 * quiz.
 */
package com.calrelor.nre.data.quiz;

import com.calrelor.nre.data.input.DocumentInput;

import java.util.List;

public interface Quiz {

	interface Capable {

		static Quiz get(Object from) {
			return from instanceof Capable
					? ((Capable) from).getQuiz()
					: null;
		}

		Quiz getQuiz();
	}

	interface ResultsSummary {

		Points getTotalScore();

		Feedback getFeedback();

		Points getMaximumPossibleTotal();

		List<QuizItem.Result> getAllItemResults();

	}

	interface Points {
	}

	interface Feedback {
	}

	ResultsSummary getResultsSummary(DocumentInput input);

}
