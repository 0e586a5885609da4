/*
 * Stores a single-choice matrix answer as a selected option per row plus optional free text per
 * row, both keyed by row data index. Getters convert keys through IndexMixer.getMixedMap and
 * setters through IndexMixer.getDataMap. When getInput finds that the conversion dropped rows, it
 * calls setInput, so a read can rewrite stored state and the snapshot. Funnel queries are
 * delegated to a MatrixAnswerFunnelHelper built around this answer. Emptiness and the choice count
 * also take the inherited other-choice state into account.
 */
package com.calrelor.coreext.data.answer;

import com.calrelor.coreext.data.Funnel;
import com.calrelor.coreext.data.answer.snapshot.Snapshot;
import com.calrelor.coreext.data.logic.FunnelSender;
import com.calrelor.coreext.data.question.IndexMixer;
import com.calrelor.nre.data.input.InputChoiceCounter;
import com.calrelor.nre.data.input.OtherChoiceRowInput;
import com.calrelor.nre.data.input.SingleChoiceMatrixFieldInput;

import java.util.HashMap;
import java.util.Map;

import app.logging.Logger2;

import app.render.CollectionUtils;

public class SingleChoiceMatrixAnswer extends OtherChoiceAnswer implements
    SingleChoiceMatrixFieldInput, InputChoiceCounter, OtherChoiceRowInput,
    FunnelSender,
    MatrixAnswerFunnelHelper.InputGetter
{
    public SingleChoiceMatrixAnswer(String questionId) {
        super(questionId);
    }


    Map<Integer,Integer> selectedIndices; // row data index -> selected option
    Map<Integer,String> rowOtherInput; // row data index -> other input text
    /**
     * The helper receives this answer as its InputGetter and is marked transient, so it is not
     * part of the answer's persisted fields.
     */
    transient private MatrixAnswerFunnelHelper funnelHelper = new MatrixAnswerFunnelHelper(this);

    @Override
    public boolean isFunnelOptionSelected(String optionId, Funnel funnel) {
        return funnelHelper.isFunnelOptionSelected(optionId, funnel, this);
    }



    @Override
    public Map<Integer, Integer> getInput() {
        if (CollectionUtils.isEmptyMap(selectedIndices)) return new HashMap<>();
        Map<Integer,Integer> mixedIndices = IndexMixer.getMixedMap(this, selectedIndices);
        // Fewer converted rows than stored rows means some rows could not be converted. setInput
        // then replaces stored state with the reduced map.
        if (mixedIndices.size() != selectedIndices.size()) {
            Logger2.info("normalize single-choice matrix input - size: " + selectedIndices.size() + ", new: " + mixedIndices.size());
            setInput(mixedIndices);
        }
        return mixedIndices;
    }

    @Override
    public int getInputChoiceCount() {
        // The count is one per answered row, plus one when the other choice is selected. For
        // example, two rows plus other gives 3.
        int count = CollectionUtils.isEmptyMap(selectedIndices) ? 0 : selectedIndices.size();
        return isOtherSelected() ? count + 1 : count;
    }

    @Override
    public Map<Integer, String> getRowOtherInput() {
        // The map is converted on every call and not cached; a null rowOtherInput is passed
        // straight to IndexMixer.
        return IndexMixer.getMixedMap(this, rowOtherInput);
    }

    @Override
    public boolean isEmpty() {
        // An answer with no rows selected still counts as answered when the other choice has
        // content.
        return CollectionUtils.isEmptyMap(selectedIndices) && isOtherChoiceEmpty();
    }

    @Override
    public void setInput(Map<Integer, Integer> mixedIndices) {
        // The snapshot is recorded first, with the caller's map, even when that map is empty.
        Snapshot.setInput(this, mixedIndices);
        if (CollectionUtils.isEmptyMap(mixedIndices)) {
            selectedIndices = new HashMap<>();
            return;
        }
        selectedIndices = IndexMixer.getDataMap(this, mixedIndices);
        // Rows lost in conversion are only logged; the reduced map is kept.
        if (selectedIndices.size() != mixedIndices.size()) {
            Logger2.warn("set invalid single-choice matrix input - size: " + mixedIndices.size() + ", normalized size: " + selectedIndices.size());
        }
    }

    @Override
    public void setRowOtherInput(Map<Integer, String> mixedIndices) {
        // Unlike setInput, this setter records no snapshot and has no empty-map shortcut.
        rowOtherInput = IndexMixer.getDataMap(this, mixedIndices);
    }
}
