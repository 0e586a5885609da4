/*
 * Multi-select matrix answer that maps each row to a set of selected columns, stored in data
 * indices and converted with IndexMixer. getInput returns the mixed map and writes a smaller
 * result back through setInput. A row counts as answered when its column set is not empty, and a
 * selected other option adds one more. isFunnelOptionSelected checks whether the row named by the
 * option id has a selected column whose id is among the funnel's column ids, with the context
 * switched off for the read.
 */
package com.calrelor.coreext.data.answer;

import com.calrelor.coreext.data.Funnel;
import com.calrelor.coreext.data.answer.snapshot.Snapshot;
import com.calrelor.coreext.data.logic.FunnelSender;
import com.calrelor.coreext.data.question.IndexIdBiMap;
import com.calrelor.coreext.data.question.IndexMixer;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.nre.data.input.InputChoiceCounter;
import com.calrelor.nre.data.input.MultiChoicesMatrixFieldInput;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.logging.Logger2;

import app.render.CollectionUtils;

public class MultiChoicesMatrixAnswer extends OtherChoiceAnswer implements MultiChoicesMatrixFieldInput, InputChoiceCounter, FunnelSender {

    /**
     * Row data index to the set of selected column indices; rows with empty sets may be present
     * and are ignored when counting.
     */
    Map<Integer, Set<Integer>> selectedIndices;

    public MultiChoicesMatrixAnswer(String type) {
        super(type);
    }

    /**
     * Counts only rows with at least one selected column. Example: {0:{1}, 2:{}, 3:{0,2}} gives 2.
     */
    private int getInputCount() {
        if (CollectionUtils.isEmptyMap(selectedIndices)) {
            return 0;
        }

        int count = 0;
        for (Set<Integer> row : selectedIndices.values()) {
            if (!CollectionUtils.isEmptyCollection(row)) {
                ++count;
            }
        }
        return count;
    }

    @Override
    public Map<Integer, Set<Integer>> getInput() {
        if (CollectionUtils.isEmptyMap(selectedIndices)) {
            return new HashMap<>();
        }

        Map<Integer, Set<Integer>> normalized = IndexMixer.getMixedMap(this, selectedIndices);
        int originalSize = selectedIndices.size();
        int normalizedSize = normalized.size();
        if (originalSize != normalizedSize) {
            Logger2.info("normalize multi-choice matrix input - size: " + originalSize + ", new: " + normalizedSize);
            setInput(normalized);
        }
        return normalized;
    }

    @Override
    public int getInputChoiceCount() {
        int i = getInputCount();
        return isOtherSelected() ? i + 1 : i;
    }

    @Override
    public boolean isEmpty() {
        // Also empty when rows exist but every set is empty, provided the other option is empty
        // too.
        return getInputCount() == 0 && isOtherChoiceEmpty();
    }

    @Override
    public boolean isFunnelOptionSelected(String optionId, Funnel funnel) {
        // Without a context or an option id, nothing can match.
        if (getContext() == null || optionId == null) {
            return false;
        }

        // Only selections in the funnel's columns count, so missing column ids mean no match.
        Set<String> columnIds = funnel.getColumnIds();
        if (columnIds == null) {
            return false;
        }

        // getContext runs again before disabling; each call builds a new wrapper.
        Question question = getContext().getQuestion();
        boolean oldContextEnabled = setContextEnabled(false);
        try {
            Map<Integer, Set<Integer>> inputs = getInput();
            if (CollectionUtils.isEmptyMap(inputs)) {
                return false;
            }
            // Row and column ids come from separate bimaps, and the result is false if either one
            // is missing.
            IndexIdBiMap rowBiMap = IndexIdBiMap.getMatrixRowIndexIdBiMap(question);
            IndexIdBiMap colBiMap = IndexIdBiMap.getMatrixColumnIndexIdBiMap(question);
            if (rowBiMap == null || colBiMap == null) {
                return false;
            }
            // Example: optionId names row 1 and the funnel lists one column id; the result is true
            // when inputs holds row 1 and one of its columns resolves to that id.
            for (Integer rowIndex : inputs.keySet()) {
                if (optionId.equals(rowBiMap.getId(rowIndex))) {
                    Set<Integer> colIndexes = inputs.get(rowIndex);
                    for (int colIndex : colIndexes) {
                        String colId = colBiMap.getId(colIndex);
                        if (colId != null && columnIds.contains(colId)) {
                            return true;
                        }
                    }
                }
            }
        } finally {
            setContextEnabled(oldContextEnabled);
        }

        return false;
    }

    @Override
    public void setInput(Map<Integer, Set<Integer>> input) {
        Snapshot.setInput(this, input);

        // Null or empty input stores an empty map and skips conversion.
        if (CollectionUtils.isEmptyMap(input)) {
            selectedIndices = new HashMap<>();
            return;
        }

        selectedIndices = IndexMixer.getDataMap(this, input);
        int count = input.size();
        int normalizedCount = selectedIndices.size();
        // Rows lost in conversion are logged as an error, and the reduced map is kept.
        if (count != normalizedCount) {
            Logger2.error("set invalid multi-choice matrix input - size: " + count + ", normalized size: " + normalizedCount);
        }
    }

}
