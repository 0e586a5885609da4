package com.calrelor.coreext.data.answer.csv;

/**
 * CSV cells of a question without input (text and image labels): only the A/B label column that
 * CsvBuilder.build(type, question, response) writes; such a question has no meta or answer cells.
 */
class LabelBuilder extends CsvBuilder {
    @Override
    protected void buildSurveyMeta() {
    }

    @Override
    protected void buildQuestionMeta() {
    }

    @Override
    protected void buildAnswer() {
    }
}
