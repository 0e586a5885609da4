/*
 * Builds the survey-level quiz from quiz options. The constructor parses score ranges, and
 * getSurveyQuiz wraps a Survey whose summary scores every quiz-capable question through its
 * QuizItem. The summary then totals the points and picks feedback from the first range that
 * matches. getHtmlFormattables writes back into the same Range objects, so rewritten image URLs
 * appear in later summaries.
 */
package com.calrelor.coreext.data.quiz;

import android.text.TextUtils;

import com.calrelor.coreext.data.Page;
import com.calrelor.coreext.data.Survey;
import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.coreext.data.model.SmSurvey;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.nre.data.field.HtmlFormattable;
import com.calrelor.nre.data.quiz.QuizItem;

import java.util.ArrayList;
import java.util.List;

import app.render.CollectionUtils;

public class SurveyQuizHelper {
    SurveyQuiz.ResultsType resultsType;
    SurveyQuiz.RangesType rangesType;
    List<SurveyQuiz.Range> ranges = new ArrayList<>();

    public SurveyQuizHelper(final SmSurvey.SmQuizOptions options, final SurveyQuiz.ResultsType resultsType) {
        this.resultsType = resultsType;
        SmSurvey.SmScoreFeedback scoreFeedback = options.scoreFeedback;
        if (scoreFeedback != null) {
            if (scoreFeedback.ranges != null && !CollectionUtils.isEmptyCollection(scoreFeedback.ranges.items)) {
                // rangesType is set only when ranges exist; otherwise it stays null and the range
                // list is empty.
                rangesType = SurveyQuiz.RangesType.fromType(scoreFeedback.rangesType);
                for (SmSurvey.SmScoreFeedback.SmRange smRange : scoreFeedback.ranges.items) {
                    // Bounds arrive as strings; non-numeric text makes Float.parseFloat throw
                    // NumberFormatException, and null makes it throw NullPointerException.
                    float min = Float.parseFloat(smRange.min);
                    float max = Float.parseFloat(smRange.max);
                    SurveyQuiz.Range range = new SurveyQuiz.Range(min, max, smRange.message);
                    if (smRange.image != null) {
                        range.imageUrl = smRange.image.s3Url;
                    }
                    ranges.add(range);
                }
            }
        }
    }

    /**
     * Ranges without an image are skipped, so the list can be empty but is never null.
     */
    public List<HtmlFormattable> getHtmlFormattables() {
        List<HtmlFormattable> formattables = new ArrayList<>();
        if (!CollectionUtils.isEmptyCollection(ranges)) {
            for (SurveyQuiz.Range range : ranges) {
                HtmlFormattable formattable = range.getHtmlFormattable();
                if (formattable != null) {
                    formattables.add(formattable);
                }
            }
        }
        return formattables;
    }

    public SurveyQuiz getSurveyQuiz(final Survey survey) {
        return new _SurveyQuiz(survey);
    }

    /**
     * Reads the enclosing helper's ranges, rangesType and resultsType each time a summary is
     * built.
     */
    class _SurveyQuiz extends SurveyQuiz {
        private final Survey survey;

        _SurveyQuiz(final Survey survey) {
            this.survey = survey;
        }

        List<SurveyQuiz.ItemResult> getAllItemResults(final SurveyResponse response) {
            List<SurveyQuiz.ItemResult> allItemResults = new ArrayList<>();
            for (SurveyQuiz.QuestionItem questionItem : getQuestionItems()) {
                Answer answer = response.getAnswer(questionItem.questionId);
                // Each quiz item must return a SurveyQuiz.ItemResult, because the cast below
                // depends on it.
                QuizItem.Result result = questionItem.quizItem.getQuizItemResult(answer);
                allItemResults.add((SurveyQuiz.ItemResult) result);
            }
            return allItemResults;
        }

        List<SurveyQuiz.QuestionItem> getQuestionItems() {
            List<SurveyQuiz.QuestionItem> items = new ArrayList<>();
            // Results follow page order, then question order within each page.
            for (Page page : survey.getPages()) {
                for (Question question : page.getQuestions()) {
                    QuizItem quizItem = QuizItem.Capable.get(question);
                    if (quizItem != null) {
                        items.add(new SurveyQuiz.QuestionItem(question.getId(), quizItem));
                    }
                }
            }
            return items;
        }

        @Override
        public SurveyQuiz.ResultsSummary getResultsSummary(final SurveyResponse response) {
            List<SurveyQuiz.ItemResult> allItemResults = getAllItemResults(response);
            int score = 0;
            int possibleScore = 0;

            for (SurveyQuiz.ItemResult result : allItemResults) {
                score += result.score.count;
                possibleScore += result.maximumPossibleScore.count;
            }

            float percent = 0;
            if (possibleScore > 0) {
                // A score of 7 out of 10 gives 70.0; a possible score of 0 leaves the percent at 0
                // and avoids dividing by zero.
                percent = (float) score / possibleScore * 100f;
            }

            // In Points mode the raw score is compared: a score of 7 with ranges [0,5] and [6,10]
            // selects the second range.
            float given = rangesType == SurveyQuiz.RangesType.Percentage ? percent : score;
            String message = null;
            String imageUrl = null;
            // The first match wins, so with overlapping ranges [0,50] and [50,100], a value of 50
            // picks the first.
            for (SurveyQuiz.Range range : ranges) {
                if (given >= range.min && given <= range.max) {
                    message = range.message;
                    imageUrl = range.imageUrl;
                    break;
                }
            }
            SurveyQuiz.Feedback feedback = null;
            // Feedback is created only when the matched range has a message or an image; with no
            // match, both are null.
            if (!TextUtils.isEmpty(message) || !TextUtils.isEmpty(imageUrl)) {
                feedback = new SurveyQuiz.Feedback(message, imageUrl);
            }

            return new SurveyQuiz.ResultsSummary(allItemResults, new SurveyQuiz.Points(score),
                    new SurveyQuiz.Points(possibleScore), percent, feedback, resultsType);
        }
    }
}
