/*
 * Demographic answer holding texts keyed by integer. The map is copied on set and by getInput, but
 * getInputTexts hands out the stored map itself. Emptiness follows CollectionUtils.isBlankMap
 * rather than isEmptyMap.
 */
package com.calrelor.coreext.data.answer;

import com.calrelor.coreext.data.answer.snapshot.Snapshot;
import com.calrelor.nre.data.input.DemographicFieldInput;

import java.util.HashMap;
import java.util.Map;

import app.render.CollectionUtils;

public class DemographicAnswer extends Answer implements DemographicFieldInput {

    private Map<Integer, String> texts;

    public DemographicAnswer(String type) {
        super(type);
    }

    @Override
    public Map<Integer, String> getInput() {
        return texts == null ? null : new HashMap<>(texts);
    }

    @Override
    public Map<Integer, String> getInputTexts() {
        // No copy is made here, so edits through the returned map change the answer without a
        // Snapshot call.
        return texts;
    }

    @Override
    public boolean isEmpty() {
        return CollectionUtils.isBlankMap(texts);
    }

    @Override
    public void setInput(Map<Integer, String> texts) {
        Snapshot.setInput(this, texts);

        this.texts = texts == null ? null : new HashMap<>(texts);
    }

}
