/*
 * Exports a demographic question as one column per field, with labels on the question row and each
 * field's entered text, keyed by field position, on the answer row.
 */
package com.calrelor.coreext.data.answer.csv;

import com.calrelor.coreext.data.answer.DemographicAnswer;
import com.calrelor.coreext.data.question.DemographicQuestion;

import java.util.List;
import java.util.Map;

public class DemographicCsvBuilder extends CsvBuilder {
    public DemographicCsvBuilder() {
        super();
    }

	@Override
    protected void buildSurveyMeta() {
        final DemographicQuestion demographicQuestion = (DemographicQuestion)getQuestion();
        final List<String> choices = demographicQuestion.getChoices();
        // The title cell covers the first field, so only the remaining fields get empty header
        // cells.
        for (int c = 1; c < choices.size(); ++c) {
            addEntry(null); // there's always a label
        }
    }

    @Override
    protected void buildQuestionMeta() {
        final DemographicQuestion demographicQuestion = (DemographicQuestion)getQuestion();
        for (String choice : demographicQuestion.getChoices()) {
            addHtmlEncodedEntry(choice);
        }
    }

    @Override
    protected void buildAnswer() {
        final DemographicAnswer demographicAnswer = (DemographicAnswer)getAnswer();
        final Map<Integer, String> choices = demographicAnswer != null ? demographicAnswer.getInput() : null;
        final DemographicQuestion demographicQuestion = (DemographicQuestion)getQuestion();
        // Every field yields a cell, empty when its position has no entry or there is no answer,
        // so the count matches the header rows.
        for (int c = 0; c < demographicQuestion.getChoices().size(); ++c) {
            addEntry(choices != null ? choices.get(c) : null);
        }
    }
}
