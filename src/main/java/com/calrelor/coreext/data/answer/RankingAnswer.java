/*
 * Stores a ranking answer as a map from choice data index to rank data index and converts it to
 * and from the index form used by callers. getInput maps keys through IndexMixer.getMixedMap and
 * values through the question's RankingQuestion.Choices, and setInput applies the reverse
 * conversions. Both directions keep unranked values (null or -1) as they are and drop entries
 * whose rank cannot be converted. When getInput finds that entries were dropped, it calls
 * setInput, so stored state and the snapshot are rewritten during a read. isEmpty treats any
 * unranked or missing row as an unanswered question.
 */
package com.calrelor.coreext.data.answer;

import com.calrelor.coreext.data.answer.snapshot.Snapshot;
import com.calrelor.coreext.data.question.IndexMixer;
import com.calrelor.coreext.data.question.RankingQuestion;
import com.calrelor.nre.data.input.RankingFieldInput;

import java.util.HashMap;
import java.util.Map;

import app.logging.Logger2;

import app.render.CollectionUtils;

public class RankingAnswer extends Answer implements RankingFieldInput {
    public RankingAnswer(String questionId) {
        super(questionId);
    }
    /**
     * The map is null until setInput runs, so every reader checks it with
     * CollectionUtils.isEmptyMap first.
     */
    Map<Integer,Integer> selectedIndices; // choice data index -> rank data index (-1 when not ranked)



    @Override
    public Map<Integer, Integer> getInput() {
        if (CollectionUtils.isEmptyMap(selectedIndices)) return new HashMap<>();
        // Keys are converted here and values in the loop below, and only when a question context
        // is available; without a context the values are returned without conversion.
        Map<Integer,Integer> mixedIndices = IndexMixer.getMixedMap(this, selectedIndices);
        Answer.Context context = getContext();
        if (context != null && !CollectionUtils.isEmptyMap(mixedIndices)) {
            RankingQuestion.Choices rankingChoices = (RankingQuestion.Choices) ((RankingQuestion)context.getQuestion()).getChoices();
            Map<Integer, Integer> newMixedIndices = new HashMap<>();
            for (Map.Entry<Integer, Integer> entry: mixedIndices.entrySet()) {
                Integer mixedRankIndex = entry.getValue();
                // Unranked entries (null or -1) are copied through unchanged, because
                // getMixedRankIndex is only asked about real ranks.
                if (mixedRankIndex == null || mixedRankIndex == -1) {
                    newMixedIndices.put(entry.getKey(), mixedRankIndex);
                } else {
                    Integer mixedRankDataIndex = rankingChoices.getMixedRankIndex(mixedRankIndex);
                    // A rank that getMixedRankIndex cannot convert drops the whole entry, which
                    // makes the result smaller than selectedIndices.
                    if (mixedRankDataIndex != null) {
                        newMixedIndices.put(entry.getKey(), mixedRankDataIndex);
                    }
                }
            }
            mixedIndices = newMixedIndices;
        }
        // A size mismatch means entries were lost. For example, three stored rows with one rank
        // that cannot be converted give two entries, and setInput(mixedIndices) then shrinks
        // stored state and the snapshot to match.
        if (mixedIndices.size() != selectedIndices.size()) {
            Logger2.info("normalize ranking input - size: " + selectedIndices.size() + ", new: " + mixedIndices.size());
            setInput(mixedIndices);
        }
        return mixedIndices;
    }

    @Override
    public boolean isEmpty() {
        // invalid the ranking answer if
        // has not-ranked.
        if (CollectionUtils.isEmptyMap(selectedIndices)) return true;
        // A single unranked row, stored as null or -1, makes the whole ranking count as empty.
        for (Integer v: selectedIndices.values()) {
            if (v == null || v == -1) {
                return true;
            }
        }
        Answer.Context context = getContext();
        if (context != null) {
            RankingQuestion.Choices rankingChoices = (RankingQuestion.Choices) ((RankingQuestion) context.getQuestion()).getChoices();
            // With a context, ranking only some rows also counts as empty: two ranked entries
            // against three rows returns true. Without a context this row-count check is skipped.
            if (selectedIndices.size() < rankingChoices.forRow.size()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setInput(Map<Integer, Integer> mixedIndices) {
        // The snapshot is recorded before any conversion, so it receives the caller's map even
        // when that map is empty or later shrinks.
        Snapshot.setInput(this, mixedIndices);
        if (CollectionUtils.isEmptyMap(mixedIndices)) {
            selectedIndices = new HashMap<>();
            return;
        }
        Map<Integer,Integer> newSelectedIndices = IndexMixer.getDataMap(this, mixedIndices);
        Answer.Context context = getContext();
        if (context!=null && !CollectionUtils.isEmptyMap(newSelectedIndices)) {
            RankingQuestion.Choices rankingChoices = (RankingQuestion.Choices) ((RankingQuestion)context.getQuestion()).getChoices();
            Map<Integer,Integer> newMixedIndices = new HashMap<>();
            for (Map.Entry<Integer,Integer> entry: newSelectedIndices.entrySet()) {
                Integer mixedRankDataIndex = entry.getValue();
                if (mixedRankDataIndex == null || mixedRankDataIndex == -1) {
                    newMixedIndices.put(entry.getKey(), mixedRankDataIndex);
                } else {
                    // This is the reverse of getMixedRankIndex in getInput. A null result drops
                    // the entry, and the warning below reports the loss.
                    Integer mixedRankMIndex = rankingChoices.getRankDataIndex(mixedRankDataIndex);
                    if (mixedRankMIndex != null) {
                        newMixedIndices.put(entry.getKey(), mixedRankMIndex);
                    }
                }
            }
            newSelectedIndices = newMixedIndices;
        }
        selectedIndices = newSelectedIndices;
        // The reduced map is kept even when entries were lost; the mismatch is only logged.
        if (selectedIndices.size() != mixedIndices.size()) {
            Logger2.warn("set invalid ranking input - size: " + mixedIndices.size() + ", normalized size: " + selectedIndices.size());
        }
    }
}
