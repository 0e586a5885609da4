/*
 * Multi-text answer that stores texts keyed by data index and converts them through IndexMixer.
 * getInput returns the mixed map, and if conversion drops entries it writes the smaller map back
 * through setInput; getInputTexts returns that same normalized copy. The choice count includes
 * only texts that are not blank, while isEmpty only checks whether the map has entries.
 */
package com.calrelor.coreext.data.answer;

import com.calrelor.coreext.data.answer.snapshot.Snapshot;
import com.calrelor.coreext.data.question.IndexMixer;
import com.calrelor.nre.data.input.InputChoiceCounter;
import com.calrelor.nre.data.input.MultiTextsFieldInput;

import java.util.HashMap;
import java.util.Map;

import app.logging.Logger2;

import app.render.StringUtils;
import app.render.CollectionUtils;

public class MultiTextsAnswer extends Answer implements MultiTextsFieldInput, InputChoiceCounter {

    /**
     * Empty rather than null after any setInput call.
     */
    Map<Integer, String> texts;

    public MultiTextsAnswer(String type) {
        super(type);
    }

    @Override
    public Map<Integer, String> getInput() {
        if (CollectionUtils.isEmptyMap(texts)) {
            return new HashMap<>();
        }

        Map<Integer, String> normalized = IndexMixer.getMixedMap(this, texts);
        int originalSize = texts.size();
        int normalizedSize = normalized.size();
        if (originalSize != normalizedSize) {
            Logger2.info("normalize multi texts input - size: " + originalSize + ", new: " + normalizedSize);
            setInput(normalized);
        }
        return normalized;
    }

    @Override
    public int getInputChoiceCount() {
        if (CollectionUtils.isEmptyMap(texts)) {
            return 0;
        }

        int count = 0;
        // Example: {0:"a", 2:""} counts 1, because the blank text is skipped.
        for (String text : texts.values()) {
            if (!StringUtils.isBlank(text)) {
                ++count;
            }
        }
        return count;
    }

    @Override
    public Map<Integer, String> getInputTexts() {
        // Unlike the demographic answer, this returns the normalized copy and can trigger a
        // write-back.
        return getInput();
    }

    @Override
    public boolean isEmpty() {
        // A map whose texts are all blank still counts as not empty.
        return CollectionUtils.isEmptyMap(texts);
    }

    @Override
    public void setInput(Map<Integer, String> input) {
        Snapshot.setInput(this, input);

        if (CollectionUtils.isEmptyMap(input)) {
            texts = new HashMap<>();
            return;
        }

        // Converted to data-index keys; a drop in size is logged as an error and the smaller map
        // is stored.
        texts = IndexMixer.getDataMap(this, input);
        int count = input.size();
        int normalizedCount = texts.size();
        if (count != normalizedCount) {
            Logger2.error("set invalid multi texts input - size: " + count + ", normalized size: " + normalizedCount);
        }
    }

}
