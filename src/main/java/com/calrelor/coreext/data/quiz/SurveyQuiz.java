/*
 * Value types for quiz scoring: per-question results, the overall summary with optional feedback,
 * point counts, and score ranges, plus enums parsed from option text. The abstract base turns
 * Quiz's generic DocumentInput entry into a SurveyResponse call for subclasses to implement. All
 * of these are fixed at construction except Range's imageUrl, which package code sets and its HTML
 * formattable can replace.
 */
package com.calrelor.coreext.data.quiz;

import android.text.TextUtils;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.field.HtmlFormattable;
import com.calrelor.nre.data.input.DocumentInput;
import com.calrelor.nre.data.input.FieldInput;
import com.calrelor.nre.data.quiz.Quiz;
import com.calrelor.nre.data.quiz.QuizItem;

import java.util.ArrayList;
import java.util.List;

public abstract class SurveyQuiz implements Quiz {
    @Override
    public Quiz.ResultsSummary getResultsSummary(final DocumentInput documentInput) {
        // Any DocumentInput that is not a SurveyResponse throws ClassCastException here.
        return getResultsSummary((SurveyResponse) documentInput);
    }

    public abstract ResultsSummary getResultsSummary(final SurveyResponse response);

    /**
     * Pairs a question id with its quiz item, so the matching answer can be looked up in a
     * response by id.
     */
    static class QuestionItem {
        final String questionId;
        final QuizItem quizItem;

        QuestionItem(final String questionId, final QuizItem quizItem) {
            this.questionId = questionId;
            this.quizItem = quizItem;
        }
    }

    public static class Points implements Quiz.Points {
        public final int count;

        public Points(final int count) {
            this.count = count;
        }
    }

    public static class Feedback implements Quiz.Feedback {
        public final String message;
        public final String imageUrl;

        public Feedback(final String message, final String imageUrl) {
            this.message = message;
            this.imageUrl = imageUrl;
        }
    }

    public static class ResultsSummary implements Quiz.ResultsSummary {
        public final List<ItemResult> allItemResults;
        public final SurveyQuiz.Points totalScore, maximumPossibleTotal;
        public final float scorePercent;
        public final SurveyQuiz.Feedback feedback;
        public final ResultsType resultsType;

        public ResultsSummary(final List<ItemResult> allItemResults, final SurveyQuiz.Points totalScore,
                final SurveyQuiz.Points maximumPossibleTotal, final float scorePercent,
                final SurveyQuiz.Feedback feedback, final ResultsType resultsType) {
            this.allItemResults = allItemResults;
            this.totalScore = totalScore;
            this.maximumPossibleTotal = maximumPossibleTotal;
            this.scorePercent = scorePercent;
            this.feedback = feedback;
            this.resultsType = resultsType;
        }

        @Override
        public List<QuizItem.Result> getAllItemResults() {
            // Copies into a new list typed for the interface, so changes callers make to the
            // returned list do not reach allItemResults.
            return new ArrayList<QuizItem.Result>(allItemResults);
        }

        @Override
        public Quiz.Feedback getFeedback() {
            return feedback;
        }

        @Override
        public Quiz.Points getMaximumPossibleTotal() {
            return maximumPossibleTotal;
        }

        @Override
        public Quiz.Points getTotalScore() {
            return totalScore;
        }
    }

    public static class ItemResult implements QuizItem.Result {
        public final Question question;
        public final Answer answer;
        public final SurveyQuiz.Points score;
        public final SurveyQuiz.Points maximumPossibleScore;
        public final ItemFeedback feedback;

        public ItemResult(Question question, Answer answer, SurveyQuiz.Points score,
                SurveyQuiz.Points maximumPossibleScore, ItemFeedback feedback) {
            this.question = question;
            this.answer = answer;
            this.score = score;
            this.maximumPossibleScore = maximumPossibleScore;
            this.feedback = feedback;
        }

        @Override
        public QuizItem.Feedback getFeedback() {
            return feedback;
        }

        @Override
        public Field getField() {
            // The question serves as the field and the answer as its input.
            return question;
        }

        @Override
        public FieldInput getFieldInput() {
            return answer;
        }

        @Override
        public Quiz.Points getMaximumPossibleScore() {
            return maximumPossibleScore;
        }

        @Override
        public Quiz.Points getScore() {
            return score;
        }
    }

    public static class ItemFeedback implements QuizItem.Feedback {
        public final String text;

        public ItemFeedback(String text) {
            this.text = text;
        }
    }

    public enum ResultsType {
        ResultsOnly("results_only"),
        ResultsAndAnswers("results_and_answers");
        String type;

        ResultsType(final String type) {
            this.type = type;
        }

        /**
         * Matching ignores case; unknown text or null returns null.
         */
        public static ResultsType fromType(final String type) {
            for (ResultsType t : ResultsType.values()) {
                if (t.type.equalsIgnoreCase(type)) {
                    return t;
                }
            }
            return null;
        }
    }

    public enum RangesType {
        Percentage("percentage"),
        Points("points");
        String type;

        RangesType(final String type) {
            this.type = type;
        }

        /**
         * Unlike ResultsType, unknown text or null falls back to Percentage.
         */
        public static RangesType fromType(final String type) {
            for (RangesType t : RangesType.values()) {
                if (t.type.equalsIgnoreCase(type)) {
                    return t;
                }
            }
            return Percentage;
        }
    }

    /**
     * A feedback band whose min and max are both inclusive, measured in percent or points
     * according to the quiz's RangesType.
     */
    public static class Range {
        public final float min, max;
        public final String message;
        String imageUrl;

        public Range(final float min, final float max, final String message) {
            this.min = min;
            this.max = max;
            this.message = message;
        }

        public HtmlFormattable getHtmlFormattable() {
            // Only a range with an image yields a formattable; writing through it replaces
            // imageUrl in this range.
            return TextUtils.isEmpty(imageUrl) ? null : new _HtmlFormattable();
        }

        class _HtmlFormattable implements HtmlFormattable.ImageUrl {
            @Override
            public String getString() {
                return imageUrl;
            }

            @Override
            public void setString(final String string) {
                imageUrl = string;
            }
        }
    }
}
