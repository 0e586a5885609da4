/*
 * Exports an NPS question as a single column holding the chosen number.
 */
package com.calrelor.coreext.data.answer.csv;

import com.calrelor.coreext.data.answer.NPSAnswer;

public class NPSCsvBuilder extends CsvBuilder {
    public NPSCsvBuilder() {
        super();
    }

	@Override
    protected void buildSurveyMeta() {
    }

    @Override
    protected void buildQuestionMeta() {
        addEntry(null); // always a single label
    }

    @Override
    protected void buildAnswer() {
        final NPSAnswer npsAnswer = (NPSAnswer)getAnswer();
        // -1 marks no answer and yields an empty cell; e.g. a choice of 7 becomes "7".
        int npsChoice = npsAnswer != null ? npsAnswer.getInput() : -1;
        addEntry(npsChoice == -1 ? null : npsChoice + "");
    }
}
