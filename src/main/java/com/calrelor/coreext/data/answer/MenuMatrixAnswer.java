/*
 * Menu matrix answer that stores a row-keyed map of inner maps in data-index form, converted
 * through IndexMixer on set and get. Unlike the other index-mapped answers, getInput never writes
 * a normalized map back; it returns IndexMixer's mixed map on each call. The choice count adds one
 * for a selected other option and one for each row whose inner map covers every column of the
 * MenuMatrixQuestion.
 */
package com.calrelor.coreext.data.answer;

import com.calrelor.coreext.data.answer.snapshot.Snapshot;
import com.calrelor.coreext.data.question.IndexMixer;
import com.calrelor.coreext.data.question.MenuMatrixQuestion;
import com.calrelor.nre.data.input.InputChoiceCounter;
import com.calrelor.nre.data.input.MenuMatrixFieldInput;

import java.util.HashMap;
import java.util.Map;

import app.logging.Logger2;

import app.render.CollectionUtils;

public class MenuMatrixAnswer extends OtherChoiceAnswer implements MenuMatrixFieldInput, InputChoiceCounter {

    /**
     * Empty rather than null after any setInput call.
     */
    Map<Integer, Map<Integer, Integer>> selectedIndices;

    public MenuMatrixAnswer(String type) {
        super(type);
    }

    @Override
    public Map<Integer, Map<Integer, Integer>> getInput() {
        return IndexMixer.getMixedMap(this, selectedIndices);
    }

    @Override
    public int getInputChoiceCount() {
        int count = isOtherSelected() ? 1 : 0;
        // With no stored rows or no context, only the other option is counted.
        if (CollectionUtils.isEmptyMap(selectedIndices)) {
            return count;
        }

        Answer.Context inputContext = getContext();
        if (inputContext == null) {
            return count;
        }

        // The cast assumes that the context's question is a MenuMatrixQuestion.
        MenuMatrixQuestion question = (MenuMatrixQuestion)inputContext.getQuestion();
        int colCount = question.getColChoices().size();
        // only rows with a choice in every column count as answered
        for (Map.Entry<Integer, Map<Integer, Integer>> entry : selectedIndices.entrySet()) {
            Map<Integer, Integer> row = entry.getValue();
            // Example: with 3 columns, a row holding 2 entries is skipped and a row holding 3 adds
            // 1.
            if (row != null && row.size() == colCount) {
                ++count;
            }
        }

        return count;
    }

    @Override
    public boolean isEmpty() {
        return CollectionUtils.isEmptyMap(selectedIndices) && isOtherChoiceEmpty();
    }

    @Override
    public void setInput(Map<Integer, Map<Integer, Integer>> input) {
        Snapshot.setInput(this, input);

        // Null or empty input stores an empty map and skips conversion.
        if (CollectionUtils.isEmptyMap(input)) {
            selectedIndices = new HashMap<>();
            return;
        }

        selectedIndices = IndexMixer.getDataMap(this, input);
        int count = input.size();
        int normalizedCount = selectedIndices.size();
        // A smaller map after conversion is logged as an error, and the smaller map is still
        // stored.
        if (count != normalizedCount) {
            Logger2.error("set invalid menu matrix input - size: " + count + ", normalized size: " + normalizedCount);
        }
    }

}
