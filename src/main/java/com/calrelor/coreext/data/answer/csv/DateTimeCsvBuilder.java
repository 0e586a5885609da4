/*
 * Exports a date/time question with one column per field label. Header rows pad after the title,
 * the question row lists the decoded labels, and the answer row formats each field's entered
 * value.
 */
package com.calrelor.coreext.data.answer.csv;

import com.calrelor.coreext.data.answer.DateTimeAnswer;
import com.calrelor.coreext.data.question.DateTimeQuestion;
import com.calrelor.nre.data.input.DateTimeFieldInput;

import java.util.List;
import java.util.Map;

public class DateTimeCsvBuilder extends CsvBuilder {
    public DateTimeCsvBuilder() {
        super();
    }

	@Override
    protected void buildSurveyMeta() {
        final DateTimeQuestion dateTimeQuestion = (DateTimeQuestion)getQuestion();
        final List<String> choices = dateTimeQuestion.getChoices();
        // Starts at 1 because the title cell already covers the first field column, e.g. 3 fields
        // add 2 empty cells.
        for (int c = 1; c < choices.size(); ++c) {
            addEntry(null); // there's always a label
        }
    }

    @Override
    protected void buildQuestionMeta() {
        final DateTimeQuestion dateTimeQuestion = (DateTimeQuestion)getQuestion();
        for (String choice : dateTimeQuestion.getChoices()) {
            addHtmlEncodedEntry(choice);
        }
    }

    @Override
    protected void buildAnswer() {
        final DateTimeAnswer answer = (DateTimeAnswer)getAnswer();
        final Map<Integer, DateTimeFieldInput.DateTime> timeMap = answer != null ? answer.getInput() : null;
        final DateTimeQuestion dateTimeQuestion = (DateTimeQuestion)getQuestion();
        final List<String> choices = dateTimeQuestion.getChoices();
        for (int c = 0; c < choices.size(); ++c) {
            String text = null;
            if (timeMap != null) {
                // Inputs are keyed by field position. A field with no entry, or no answer at all,
                // gives an empty cell so columns stay aligned, and the question's date and time
                // flags decide which parts are formatted.
                final DateTimeFieldInput.DateTime dateTime = timeMap.get(c);
                if (dateTime != null) {
                    text = DateTimeAnswer.getResponseString(dateTime, dateTimeQuestion.hasDateInfo(), dateTimeQuestion.hasTimeInfo());
                }
            }
            addEntry(text);
        }
    }
}
