/*
 * Exports a multiple-choice question as one column per choice, plus an optional other column. The
 * question row lists each choice tag, and the answer row repeats a choice's tag in its column only
 * when it was selected. Tags go through addTagEntry so image choices keep their img markup.
 */
package com.calrelor.coreext.data.answer.csv;

import com.calrelor.coreext.data.answer.MultiChoicesAnswer;
import com.calrelor.coreext.data.question.MultiChoicesQuestion;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.render.CollectionUtils;

public class MultiChoicesCsvBuilder extends CsvBuilder {
    public MultiChoicesCsvBuilder() {
        super();
    }

	@Override
    protected void buildSurveyMeta() {
        final MultiChoicesQuestion multiChoicesQuestion = (MultiChoicesQuestion)getQuestion();
        final List<String> choiceTags = multiChoicesQuestion.getChoiceTags();
        // Begins at 1 since the title occupies the first choice column.
        for (int c = 1; c < choiceTags.size(); ++c) {
            addEntry(null); // subsequently there's always a label
        }
        addOtherChoiceSurveyMeta();
    }

    @Override
    protected void buildQuestionMeta() {
        final MultiChoicesQuestion multiChoicesQuestion = (MultiChoicesQuestion)getQuestion();
        for (String choice : multiChoicesQuestion.getChoiceTags()) {
            addTagEntry(choice);
        }
        addOtherChoiceQuestionMeta();
    }

    @Override
    protected void buildAnswer() {
        final MultiChoicesQuestion multiChoicesQuestion = (MultiChoicesQuestion)getQuestion();
        final MultiChoicesAnswer multiChoicesAnswer = (MultiChoicesAnswer) getAnswer();
        // Selected choice indices are copied into a set that stays empty for a missing or empty
        // answer, in which case every column is emitted empty.
        final Set<Integer> positiveChoices = new HashSet<>();
        final Set<Integer> selectedChoices = multiChoicesAnswer != null ? multiChoicesAnswer.getInput() : null;
        if (!CollectionUtils.isEmptyCollection(selectedChoices)) {
            for (Integer choice : selectedChoices) {
                positiveChoices.add(choice);
            }
        }
        final List<String> choiceTags = multiChoicesQuestion.getChoiceTags();
        for (int c = 0; c < choiceTags.size(); ++c) {
            final String selectedChoice = positiveChoices.contains(c) ? choiceTags.get(c) : null;
            addTagEntry(selectedChoice);
        }
        addOtherChoiceAnswer();
    }
}
