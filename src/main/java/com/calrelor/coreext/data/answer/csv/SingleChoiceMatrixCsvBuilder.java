/*
 * Builds the CSV cells for a single-choice matrix, with one column per row holding the chosen
 * column's label. When the other choice applies to all rows, each row column is followed by a
 * column for that row's other text. Otherwise the other-choice cells come once, at the end. All
 * three passes check the same `applyAllRows` condition, so the header and answer lines keep the
 * same width.
 */
package com.calrelor.coreext.data.answer.csv;

import com.calrelor.coreext.data.answer.SingleChoiceMatrixAnswer;
import com.calrelor.coreext.data.question.SingleChoiceMatrixQuestion;
import com.calrelor.nre.data.field.OtherChoice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleChoiceMatrixCsvBuilder extends CsvBuilder {
    @Override
    protected void buildSurveyMeta() {
        List<String> rowChoices = ((SingleChoiceMatrixQuestion) getQuestion()).getRowChoices();
        // Adds one null entry fewer than the row count: 3 rows give 2.
        for (int i = 1; i < rowChoices.size(); i++) {
            addEntry(null);
        }

        OtherChoice other = OtherChoice.get(getQuestion());
        if (other != null) {
            if (!other.applyAllRows()) {
                addOtherChoiceSurveyMeta();
            } else {
                // Per-row other text adds one more null for each row, so 3 rows give 2 + 3 = 5 in
                // total.
                for (int i = 0; i < rowChoices.size(); i++) {
                    addEntry(null);
                }
            }
        }
    }

    @Override
    protected void buildQuestionMeta() {
        OtherChoice other = OtherChoice.get(getQuestion());
        // Null means no per-row other column. A null title becomes "" so that column is still
        // labelled.
        String otherText = (other != null && other.applyAllRows()) ? (other.getTitle() == null ? "" : other.getTitle())
                : null;
        List<String> rowChoices = ((SingleChoiceMatrixQuestion) getQuestion()).getRowChoices();
        for (String row : rowChoices) {
            addHtmlEncodedEntry(row);
            if (otherText != null) {
                addHtmlEncodedEntry(otherText);
            }
        }

        if (other != null && !other.applyAllRows()) {
            addOtherChoiceQuestionMeta();
        }
    }

    @Override
    protected void buildAnswer() {
        SingleChoiceMatrixAnswer answer = (SingleChoiceMatrixAnswer) getAnswer();

        OtherChoice other = OtherChoice.get(getQuestion());
        // Stays null unless other applies to all rows, and that null is what suppresses the
        // per-row other cell below.
        Map<Integer, String> otherInput = null;
        if (other != null && other.applyAllRows()) {
            otherInput = answer != null ? answer.getRowOtherInput() : null;
            if (otherInput == null) {
                // An empty map still yields one cell per row, so the line keeps its width when no
                // other text was entered.
                otherInput = new HashMap<>();
            }
        }

        Map<Integer, Integer> input = answer != null ? answer.getInput() : null;
        if (input == null) {
            input = new HashMap<>();
        }

        SingleChoiceMatrixQuestion question = (SingleChoiceMatrixQuestion) getQuestion();
        List<String> rowChoices = question.getRowChoices();
        List<String> colChoices = question.getColChoices();
        for (int i = 0; i < rowChoices.size(); i++) {
            // Maps row index to chosen column index. With rows [R1,R2], columns [A,B,C] and input
            // {0:2}, the cells are "C" then null.
            Integer p = input.get(i);
            addHtmlEncodedEntry(p == null ? null : colChoices.get(p));

            if (otherInput != null) {
                addEntry(otherInput.get(i));
            }
        }

        if (other != null && !other.applyAllRows()) {
            addOtherChoiceAnswer();
        }
    }
}
