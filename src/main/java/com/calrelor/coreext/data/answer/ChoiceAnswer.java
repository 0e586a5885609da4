/*
 * Single-choice answer that stores the chosen option as a data index and converts between it and
 * the mixed index through IndexMixer. Reading the input also normalizes it: a stored index that
 * IndexMixer no longer maps is reset to -1 and written back. isFunnelOptionSelected resolves the
 * mixed index to an option id through IndexIdBiMap for funnel checks.
 */
package com.calrelor.coreext.data.answer;

import com.calrelor.coreext.data.Funnel;
import com.calrelor.coreext.data.answer.snapshot.Snapshot;
import com.calrelor.coreext.data.logic.FunnelSender;
import com.calrelor.coreext.data.question.IndexIdBiMap;
import com.calrelor.coreext.data.question.IndexMixer;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.nre.data.input.ChoiceFieldInput;
import com.calrelor.nre.data.input.InputNormalizer;

import app.logging.Logger2;

public class ChoiceAnswer extends OtherChoiceAnswer implements ChoiceFieldInput, FunnelSender, InputNormalizer {

    /**
     * Data index of the selected choice, or -1 when none is selected.
     */
    int selectedIndex = -1;

    public ChoiceAnswer(String type) {
        super(type);
    }

    @Override
    public int getInput() {
        // -1 returns at once, so no mapping is attempted.
        if (selectedIndex == -1) {
            return -1;
        }

        Integer normalizedIndex = IndexMixer.getMixedIndex(this, selectedIndex);
        // the stored index no longer maps to a shown choice, so it is cleared
        if (normalizedIndex == null) {
            normalizedIndex = -1;
            Logger2.info("normalize choice input - old: " + selectedIndex + ", new: " + normalizedIndex);
            // setInput(-1) records a snapshot and stores -1, so the reset persists past this call.
            setInput(normalizedIndex);
        }
        return normalizedIndex;
    }

    @Override
    public boolean isEmpty() {
        // Empty only when no choice is stored and the other option is either unselected or blank.
        return selectedIndex == -1 && isOtherChoiceEmpty();
    }

    @Override
    public boolean isFunnelOptionSelected(String optionId, Funnel funnel) {
        if (optionId == null) {
            return false;
        }

        Answer.Context inputContext = getContext();
        if (inputContext == null) {
            return false;
        }

        // Fetched before disabling the context, because getContext returns null once it is
        // disabled.
        Question question = inputContext.getQuestion();
        // The finally block restores the saved state on every exit, including the early return.
        boolean oldContextEnabled = setContextEnabled(false);
        try {
            int selectedIndex = getInput();
            if (selectedIndex == -1) {
                return false;
            }
            IndexIdBiMap indexIdBiMap = IndexIdBiMap.getIndexIdBiMap(question);
            // A missing bimap compares optionId against null, which gives false.
            return optionId.equals(indexIdBiMap == null ? null : indexIdBiMap.getId(selectedIndex));
        } finally {
            setContextEnabled(oldContextEnabled);
        }
    }

    @Override
    public void normalizeInput() {
        // Called only for the side effect of clearing an index that no longer maps.
        getInput();
    }

    @Override
    public void setInput(int input) {
        // The snapshot gets the caller's mixed value before any conversion.
        Snapshot.setInput(this, input);

        if (input == -1) {
            selectedIndex = input;
        } else {
            // Example: a caller passes mixed index 2; the stored value becomes the data index
            // IndexMixer maps 2 to, or -1 with an error log if 2 maps to nothing.
            Integer dataIndex = IndexMixer.getDataIndex(this, input);
            if (dataIndex == null) {
                selectedIndex = -1;
                Logger2.error("set invalid choice input: " + input + ", normalized: " + selectedIndex);
            } else {
                selectedIndex = dataIndex;
            }
        }
    }

}
