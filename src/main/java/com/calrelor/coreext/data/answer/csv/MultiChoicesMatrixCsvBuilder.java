/*
 * Exports a multiple-selection matrix question as one column per row-column pair in row-major
 * order, plus an optional other column. The question row labels each cell "row - column". The
 * answer row repeats the column label in each cell the respondent selected and leaves the rest
 * empty.
 */
package com.calrelor.coreext.data.answer.csv;

import com.calrelor.coreext.data.answer.MultiChoicesMatrixAnswer;
import com.calrelor.coreext.data.question.MultiChoicesMatrixQuestion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultiChoicesMatrixCsvBuilder extends CsvBuilder {
    public MultiChoicesMatrixCsvBuilder() {
        super();
    }

	@Override
    protected void buildSurveyMeta() {
        final MultiChoicesMatrixQuestion multiChoicesMatrixQuestion = (MultiChoicesMatrixQuestion)getQuestion();
        // The title fills the first cell, so e.g. 3 rows by 2 columns give 6 cells and 5 empty
        // header entries.
        final int count = multiChoicesMatrixQuestion.getRowChoices().size() * multiChoicesMatrixQuestion.getColChoices().size();
        for (int r = 1; r < count; ++r) {
            addEntry(null); // subsequently there's always a label
        }
        addOtherChoiceSurveyMeta();
    }

    @Override
    protected void buildQuestionMeta() {
        final MultiChoicesMatrixQuestion multiChoicesMatrixQuestion = (MultiChoicesMatrixQuestion)getQuestion();
        final List<String> colChoices = multiChoicesMatrixQuestion.getColChoices();
        for (String rowChoice : multiChoicesMatrixQuestion.getRowChoices()) {
            for (String colChoice : colChoices) {
                addHtmlEncodedEntry(rowChoice + " - " + colChoice);
            }
        }
        addOtherChoiceQuestionMeta();
    }

    @Override
    protected void buildAnswer() {
        final MultiChoicesMatrixAnswer multiChoicesMatrixAnswer = (MultiChoicesMatrixAnswer)getAnswer();
        // Maps row index to the set of selected column indices. A missing answer or row becomes an
        // empty set, so each row still yields one cell per column.
        Map<Integer, Set<Integer>> choices = multiChoicesMatrixAnswer != null ? multiChoicesMatrixAnswer.getInput() : null;
        if (choices == null) {
            choices = new HashMap<>();
        }
        final MultiChoicesMatrixQuestion multiChoicesMatrixQuestion = (MultiChoicesMatrixQuestion)getQuestion();
        final List<String> rowChoices = multiChoicesMatrixQuestion.getRowChoices();
        final List<String> colChoices = multiChoicesMatrixQuestion.getColChoices();
        for (int r = 0; r < rowChoices.size(); ++r) {
            Set<Integer> selectedColChoices = choices.get(r);
            if (selectedColChoices == null) {
                selectedColChoices = new HashSet<>();
            }
            for (int c = 0; c < colChoices.size(); ++c) {
                // For example, a row with set {0} and columns A, B emits A and then an empty cell.
                final String selectedColChoice = selectedColChoices.contains(c) ? colChoices.get(c) : null;
                addHtmlEncodedEntry(selectedColChoice);
            }
        }
        // The other column comes after all matrix cells, matching the header order.
        addOtherChoiceAnswer();
    }
}
