/*
 * Scores one question's answer against points assigned per choice id. assignPoints fills the map
 * and initFeedback copies optional feedback texts; getResult then sums the points for the ids the
 * Handler pulls from the answer. It compares that sum with the maximum to pick correct, partial or
 * incorrect feedback.
 */
package com.calrelor.coreext.data.quiz;

import android.text.TextUtils;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.model.SmQuestion;
import com.calrelor.coreext.data.question.Question;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class QuestionQuizHelper {
    Map<Integer, Integer> assignment = new HashMap<>();
    String correctText;
    String incorrectText;
    String partialText;
    final boolean singleChoice;

    public QuestionQuizHelper(final Handler handler) {
        this.singleChoice = handler.isSingleChoice();
    }

    public void assignPoints(final int id, final int score) {
        assignment.put(id, score);
    }

    /**
     * With points {1:2, 2:5, 3:0}, a single-choice question gives 5 (the largest) and a
     * multiple-choice one gives 7 (the sum). Since the value starts at 0, all-negative points give
     * 0 for single choice.
     */
    SurveyQuiz.Points getMaximumPossibleScore() {
        int possible = 0;
        Collection<Integer> points;
        points = assignment.values();
        for (int point : points) {
            if (singleChoice) {
                if (point > possible) {
                    possible = point;
                }
            } else {
                possible += point;
            }
        }
        return new SurveyQuiz.Points(possible);
    }

    public SurveyQuiz.ItemResult getResult(final Question question, final Answer answer,
            final Handler handler) {
        int score = 0;
        // Ids with no assigned points add nothing to the score.
        for (int id : handler.getInput(answer)) {
            Integer value = assignment.get(id);
            if (value != null) {
                score += value;
            }
        }
        SurveyQuiz.Points possible = getMaximumPossibleScore();
        SurveyQuiz.ItemFeedback feedback = null;
        String text;
        // Equality is checked first, so a question with no points assigned (possible 0) and a
        // score of 0 gets correctText. For example, with maximum 5, a score of 5 is correct, 2 is
        // partial, and 0 or a negative score is incorrect.
        if (score == possible.count) {
            text = correctText;
        } else if (score > 0) {
            text = partialText;
        } else {
            text = incorrectText;
        }
        // A null or empty text yields no feedback object.
        if (!TextUtils.isEmpty(text)) {
            feedback = new SurveyQuiz.ItemFeedback(text);
        }
        return new SurveyQuiz.ItemResult(question, answer, new SurveyQuiz.Points(score),
                possible, feedback);
    }

    public void initFeedback(final SmQuestion.SmQuizOptions options) {
        SmQuestion.SmQuizOptions.SmFeedback feedback = options.feedback;
        // Without a feedback block, the texts keep their earlier values, null by default.
        if (feedback != null) {
            correctText = feedback.correctText;
            incorrectText = feedback.incorrectText;
            partialText = feedback.partialText;
        }
    }

    public interface Handler {
        Set<Integer> getInput(final Answer answer);

        boolean isSingleChoice();
    }
}
