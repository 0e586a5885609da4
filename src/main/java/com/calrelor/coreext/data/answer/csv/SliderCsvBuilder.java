/*
 * Builds one "Open-Ended Response" column holding the slider value as text; it adds no survey-meta
 * cells.
 */
package com.calrelor.coreext.data.answer.csv;

import com.calrelor.coreext.data.answer.SliderAnswer;

public class SliderCsvBuilder extends CsvBuilder {
    @Override
    protected void buildSurveyMeta() {
    }

    @Override
    protected void buildQuestionMeta() {
        addEntry("Open-Ended Response");
    }

    @Override
    protected void buildAnswer() {
        SliderAnswer answer = (SliderAnswer) getAnswer();
        // `Integer.MIN_VALUE` marks a missing answer and becomes a null entry. Any other value is
        // written in decimal, so 42 gives "42".
        int resp = answer != null ? answer.getInput() : Integer.MIN_VALUE;
        addEntry(resp == Integer.MIN_VALUE ? null : "" + resp);
    }
}
