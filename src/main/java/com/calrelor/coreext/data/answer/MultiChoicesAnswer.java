/*
 * Multi-select answer that keeps the selected options as a set of data indices, converted with
 * IndexMixer between data and mixed order. getInput returns the mixed set, and when conversion
 * drops entries it stores the reduced set back through setInput, which is why normalizeInput only
 * calls it. The choice count is the set size plus one for a selected other option.
 * isFunnelOptionSelected matches the option id against each selected index through the question's
 * IndexIdBiMap while the context is switched off.
 */
package com.calrelor.coreext.data.answer;

import com.calrelor.coreext.data.Funnel;
import com.calrelor.coreext.data.answer.snapshot.Snapshot;
import com.calrelor.coreext.data.logic.FunnelSender;
import com.calrelor.coreext.data.question.IndexIdBiMap;
import com.calrelor.coreext.data.question.IndexMixer;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.nre.data.input.InputChoiceCounter;
import com.calrelor.nre.data.input.InputNormalizer;
import com.calrelor.nre.data.input.MultiChoicesFieldInput;

import java.util.HashSet;
import java.util.Set;

import app.logging.Logger2;

import app.render.CollectionUtils;

public class MultiChoicesAnswer extends OtherChoiceAnswer implements MultiChoicesFieldInput, InputChoiceCounter, FunnelSender, InputNormalizer {

    /**
     * Empty rather than null after setInput receives null or empty input.
     */
    Set<Integer> selectedIndexes;

    public MultiChoicesAnswer(String type) {
        super(type);
    }

    @Override
    public Set<Integer> getInput() {
        // Null or empty returns a new empty set and skips IndexMixer.
        if (CollectionUtils.isEmptyCollection(selectedIndexes)) {
            return new HashSet<>();
        }

        Set<Integer> normalized = IndexMixer.getMixedSet(this, selectedIndexes);
        int originalSize = selectedIndexes.size();
        int normalizedSize = normalized.size();
        // Example: stored {1, 4, 6} where 6 no longer maps gives a mixed set of size 2. That set
        // goes back through setInput, which converts it to data indices again and records a
        // snapshot.
        if (originalSize != normalizedSize) {
            Logger2.info("normalize multi-choice input - size: " + originalSize + ", new: " + normalizedSize);
            setInput(normalized);
        }
        return normalized;
    }

    @Override
    public int getInputChoiceCount() {
        int count = CollectionUtils.isEmptyCollection(selectedIndexes) ? 0 : selectedIndexes.size();
        return isOtherSelected() ? count + 1 : count;
    }

    @Override
    public boolean isEmpty() {
        return CollectionUtils.isEmptyCollection(selectedIndexes) && isOtherChoiceEmpty();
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

        // Fetched before the context is disabled, because getContext returns null afterwards.
        Question question = inputContext.getQuestion();
        // The context stays disabled only for the read and the id lookup, and the finally block
        // restores it on every exit.
        boolean oldContextEnabled = setContextEnabled(false);
        try {
            Set<Integer> selectedIndexes = getInput();
            if (CollectionUtils.isEmptyCollection(selectedIndexes)) {
                return false;
            }
            IndexIdBiMap indexIdBiMap = IndexIdBiMap.getIndexIdBiMap(question);
            // Returns true on the first selected index whose id equals optionId.
            for (int selectedIndex : selectedIndexes) {
                if (optionId.equals(indexIdBiMap.getId(selectedIndex))) {
                    return true;
                }
            }
        } finally {
            setContextEnabled(oldContextEnabled);
        }
        return false;
    }

    @Override
    public void normalizeInput() {
        getInput();
    }

    @Override
    public void setInput(Set<Integer> input) {
        // The snapshot records the caller's mixed input before conversion.
        Snapshot.setInput(this, input);

        if (CollectionUtils.isEmptyCollection(input)) {
            selectedIndexes = new HashSet<>();
            return;
        }

        // Converted to data indices; a smaller result is logged as an error and still stored.
        selectedIndexes = IndexMixer.getDataSet(this, input);
        int count = input.size();
        int normalizedCount = selectedIndexes.size();
        if (count != normalizedCount) {
            Logger2.error("set invalid multi-choice input - size: " + count + ", normalized size: " + normalizedCount);
        }
    }

}
