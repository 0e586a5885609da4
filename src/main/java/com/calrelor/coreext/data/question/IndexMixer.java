package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.answer.Answer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A question that shows its choices in another order than they are stored (randomised, sorted,
 * funnelled, rows hidden). Inputs are held by data index and shown by mixed index; contextId is
 * the response context the order belongs to. Null means the index has no counterpart.
 */
public interface IndexMixer {
    Integer getMixedIndex(long contextId, int dataIndex);

    Integer getDataIndex(long contextId, int mixedIndex);

    boolean isOptionVisible(long contextId, String optionId);

    static Integer getMixedIndex(Answer answer, int dataIndex) {
        Answer.Context context = answer != null ? answer.getContext() : null;
        if (context == null || !(context.getQuestion() instanceof IndexMixer)) {
            return dataIndex;
        }
        return ((IndexMixer) context.getQuestion()).getMixedIndex(context.getId(), dataIndex);
    }

    static Integer getDataIndex(Answer answer, int mixedIndex) {
        Answer.Context context = answer != null ? answer.getContext() : null;
        if (context == null || !(context.getQuestion() instanceof IndexMixer)) {
            return mixedIndex;
        }
        return ((IndexMixer) context.getQuestion()).getDataIndex(context.getId(), mixedIndex);
    }

    /**
     * Re-keys a map held by data index to mixed indices, dropping keys that are no longer shown.
     */
    static <T> Map<Integer, T> getMixedMap(Answer answer, Map<Integer, T> dataMap) {
        if (dataMap == null) {
            return null;
        }
        Map<Integer, T> mixed = new HashMap<>();
        for (Map.Entry<Integer, T> e : dataMap.entrySet()) {
            Integer index = getMixedIndex(answer, e.getKey());
            if (index != null) {
                mixed.put(index, e.getValue());
            }
        }
        return mixed;
    }

    /**
     * Re-keys a map given by mixed index to data indices, dropping keys that do not map.
     */
    static <T> Map<Integer, T> getDataMap(Answer answer, Map<Integer, T> mixedMap) {
        if (mixedMap == null) {
            return null;
        }
        Map<Integer, T> data = new HashMap<>();
        for (Map.Entry<Integer, T> e : mixedMap.entrySet()) {
            Integer index = getDataIndex(answer, e.getKey());
            if (index != null) {
                data.put(index, e.getValue());
            }
        }
        return data;
    }

    static Set<Integer> getMixedSet(Answer answer, Set<Integer> dataSet) {
        if (dataSet == null) {
            return null;
        }
        Set<Integer> mixed = new HashSet<>();
        for (Integer i : dataSet) {
            Integer index = getMixedIndex(answer, i);
            if (index != null) {
                mixed.add(index);
            }
        }
        return mixed;
    }

    static Set<Integer> getDataSet(Answer answer, Set<Integer> mixedSet) {
        if (mixedSet == null) {
            return null;
        }
        Set<Integer> data = new HashSet<>();
        for (Integer i : mixedSet) {
            Integer index = getDataIndex(answer, i);
            if (index != null) {
                data.add(index);
            }
        }
        return data;
    }
}
