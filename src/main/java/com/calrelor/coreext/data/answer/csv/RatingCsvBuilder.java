/*
 * Builds the CSV cells for a rating question, with one column per icon. The survey-meta pass adds
 * one null entry fewer than the icon count; for 5 icons that is 4. The question-meta pass labels
 * the columns "displayType - 1" through "displayType - N". The answer pass writes a one-hot row of
 * "1"/"0" flags. Each pass ends with the shared other-choice cells.
 */
package com.calrelor.coreext.data.answer.csv;

import com.calrelor.coreext.data.answer.RatingAnswer;
import com.calrelor.coreext.data.question.RatingQuestion;

public class RatingCsvBuilder extends CsvBuilder {
    @Override
    protected void buildSurveyMeta() {
        RatingQuestion question = (RatingQuestion) getQuestion();
        for (int i = 1; i < question.getIconCount(); i++) {
            addEntry(null);
        }
        addOtherChoiceSurveyMeta();
    }

    @Override
    protected void buildQuestionMeta() {
        RatingQuestion question = (RatingQuestion) getQuestion();
        for (int i = 0; i < question.getIconCount(); i++) {
            addHtmlEncodedEntry(question.getDisplayType() + " - " + (i + 1));
        }
        addOtherChoiceQuestionMeta();
    }

    @Override
    protected void buildAnswer() {
        RatingAnswer answer = (RatingAnswer) getAnswer();
        // -1 matches no index, so a missing answer yields all zeros. Input 2 with 5 icons gives
        // 0,0,1,0,0, under the header "… - 3".
        int input = answer != null ? answer.getInput() : -1;
        RatingQuestion question = (RatingQuestion) getQuestion();
        for (int i = 0; i < question.getIconCount(); i++) {
            addHtmlEncodedEntry(input == i ? "1" : "0");
        }
        addOtherChoiceAnswer();
    }
}
