/*
 * Builds the CSV cells for a single-choice question: one "Response" column holding the chosen
 * choice's tag, followed by the other-choice cells.
 */
package com.calrelor.coreext.data.answer.csv;

import com.calrelor.coreext.data.answer.ChoiceAnswer;
import com.calrelor.coreext.data.question.SingleChoiceQuestion;

public class SingleChoiceCsvBuilder extends CsvBuilder {
    @Override
    protected void buildSurveyMeta() {
        addOtherChoiceSurveyMeta();
    }

    @Override
    protected void buildQuestionMeta() {
        addEntry("Response");
        addOtherChoiceQuestionMeta();
    }

    @Override
    protected void buildAnswer() {
        SingleChoiceQuestion question = (SingleChoiceQuestion) getQuestion();
        ChoiceAnswer answer = (ChoiceAnswer) getAnswer();
        // -1 stands for no answer and writes a null tag. Otherwise the input indexes the tag list,
        // so input 1 writes the second tag.
        int p = answer != null ? answer.getInput() : -1;
        addTagEntry(p == -1 ? null : question.getChoiceTags().get(p));
        addOtherChoiceAnswer();
    }
}
