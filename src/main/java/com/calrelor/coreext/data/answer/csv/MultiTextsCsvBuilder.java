/*
 * Exports a multi-field text question as one column per field, with field labels on the question
 * row and each field's text, keyed by position, on the answer row.
 */
package com.calrelor.coreext.data.answer.csv;

import com.calrelor.coreext.data.answer.MultiTextsAnswer;
import com.calrelor.coreext.data.question.MultiTextsQuestion;

import java.util.List;
import java.util.Map;

public class MultiTextsCsvBuilder extends CsvBuilder {
    public MultiTextsCsvBuilder() {
        super();
    }

	@Override
    protected void buildSurveyMeta() {
        final MultiTextsQuestion multiTextsQuestion = (MultiTextsQuestion)getQuestion();
        final List<String> choices = multiTextsQuestion.getChoices();
        // Skips the first field because the title cell already sits in its column.
        for (int c = 1; c < choices.size(); ++c) {
            addEntry(null); // subsequently there's always a label
        }
    }

    @Override
    protected void buildQuestionMeta() {
        final MultiTextsQuestion multiTextsQuestion = (MultiTextsQuestion)getQuestion();
        for (String choice : multiTextsQuestion.getChoices()) {
            addHtmlEncodedEntry(choice);
        }
    }

    @Override
    protected void buildAnswer() {
        final MultiTextsAnswer multiTextsAnswer = (MultiTextsAnswer)getAnswer();
        final Map<Integer, String> choices = multiTextsAnswer != null ? multiTextsAnswer.getInput() : null;
        final MultiTextsQuestion multiTextsQuestion = (MultiTextsQuestion)getQuestion();
        // Each field emits a cell even when its text is missing, keeping the answer row as wide as
        // the headers.
        for (int c = 0; c < multiTextsQuestion.getChoices().size(); ++c) {
            addEntry(choices != null ? choices.get(c) : null);
        }
    }
}
