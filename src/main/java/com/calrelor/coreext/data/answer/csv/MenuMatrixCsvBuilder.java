/*
 * Exports a dropdown matrix question as one column per row-column pair in row-major order, plus an
 * optional other column. The question row labels each cell "row - column", and the answer row
 * shows the dropdown option picked for that cell.
 */
package com.calrelor.coreext.data.answer.csv;

import com.calrelor.coreext.data.answer.MenuMatrixAnswer;
import com.calrelor.coreext.data.question.MenuMatrixQuestion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuMatrixCsvBuilder extends CsvBuilder {
    public MenuMatrixCsvBuilder() {
        super();
    }

	@Override
    protected void buildSurveyMeta() {
        final MenuMatrixQuestion menuMatrixQuestion = (MenuMatrixQuestion)getQuestion();
        // The title takes the first cell, so e.g. 2 rows by 3 columns give 6 cells and 5 empty
        // header entries.
        final int count = menuMatrixQuestion.getRowChoices().size() * menuMatrixQuestion.getColChoices().size();
        for (int r = 1; r < count; ++r) {
            addEntry(null); // subsequently there's always a label
        }
        addOtherChoiceSurveyMeta();
    }

    @Override
    protected void buildQuestionMeta() {
        final MenuMatrixQuestion menuMatrixQuestion = (MenuMatrixQuestion)getQuestion();
        final List<String> colChoices = menuMatrixQuestion.getColChoices();
        for (String rowChoice : menuMatrixQuestion.getRowChoices()) {
            for (String colChoice : colChoices) {
                addHtmlEncodedEntry(rowChoice + " - " + colChoice);
            }
        }
        addOtherChoiceQuestionMeta();
    }

    @Override
    protected void buildAnswer() {
        final MenuMatrixAnswer menuMatrixAnswer = (MenuMatrixAnswer)getAnswer();
        // Maps row index to a map from column index to the chosen option index. A missing answer
        // becomes an empty map so every cell is still emitted.
        Map<Integer, Map<Integer, Integer>> choices = menuMatrixAnswer != null ? menuMatrixAnswer.getInput() : null;
        if (choices == null) {
            choices = new HashMap<>();
        }

        final MenuMatrixQuestion menuMatrixQuestion = (MenuMatrixQuestion)getQuestion();
        final List<String> rowChoices = menuMatrixQuestion.getRowChoices();
        final List<String> colChoices = menuMatrixQuestion.getColChoices();
        final List<List<String>> dropdownColChoices = menuMatrixQuestion.getColDropdownChoices();
        for (int r = 0; r < rowChoices.size(); ++r) {
            final Map<Integer, Integer> selectedColChoices = choices.get(r) != null ? choices.get(r) : new HashMap<>();
            if (selectedColChoices != null) {
                for (int c = 0; c < colChoices.size(); ++c) {
                    final Integer selectedColChoice = selectedColChoices.get(c);
                    // Each column has its own option list, so the chosen index is looked up in
                    // that column's list. For example, row 0, column 1 with value 2 shows the
                    // third option of column 1.
                    final String selected = selectedColChoice == null ? null : dropdownColChoices.get(c).get(selectedColChoice);
                    addHtmlEncodedEntry(selected);
                }
            }
        }
        addOtherChoiceAnswer();
    }
}
