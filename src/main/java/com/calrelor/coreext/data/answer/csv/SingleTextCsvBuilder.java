/*
 * Builds one "Open-Ended Response" column holding the text input, or a null entry without an
 * answer; it adds no survey-meta cells.
 */
package com.calrelor.coreext.data.answer.csv;

import com.calrelor.coreext.data.answer.TextAnswer;

public class SingleTextCsvBuilder extends CsvBuilder {
    @Override
    protected void buildSurveyMeta() {
    }

    @Override
    protected void buildQuestionMeta() {
        addEntry("Open-Ended Response");
    }

    @Override
    protected void buildAnswer() {
        TextAnswer answer = (TextAnswer) getAnswer();
        String resp = answer != null ? answer.getInput() : null;
        addEntry(resp);
    }
}
