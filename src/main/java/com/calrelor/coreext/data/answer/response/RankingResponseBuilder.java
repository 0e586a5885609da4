/*
 * Writes each ranked item as a row/column id pair; the input maps a row index to the column index
 * the item was placed in. Items whose column index is -1 add no entry.
 */
package com.calrelor.coreext.data.answer.response;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.RankingAnswer;
import com.calrelor.coreext.data.question.IndexIdBiMap;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.coreext.data.question.RankingQuestion;

import java.util.Map;

import app.render.CollectionUtils;

public class RankingResponseBuilder extends ResponseBuilder {

    @Override
    public boolean init(Question question, Answer answer) {
        if (!super.init(question, answer)) {
            return false;
        }

        Map<Integer, Integer> inputMap = ((RankingAnswer) answer).getInput();
        if (CollectionUtils.isEmptyMap(inputMap)) {
            return true;
        }

        RankingQuestion rankingQuestion = (RankingQuestion) question;
        IndexIdBiMap rowIndexIdBiMap = rankingQuestion.getRowIndexIdBiMap();
        IndexIdBiMap columnIndexIdBiMap = rankingQuestion.getColumnIndexIdBiMap();
        for (Map.Entry<Integer, Integer> entry : inputMap.entrySet()) {
            Integer idx = entry.getKey();
            Integer cidx = entry.getValue();
            // The -1 check comes before the lookup, so columnIndexIdBiMap.getId is never asked for
            // -1. For input {0→2, 1→-1}, only row 0 produces an entry.
            if(cidx == -1) continue;
            addMatrixIdEntry(rowIndexIdBiMap.getId(idx), columnIndexIdBiMap.getId(cidx));
        }
        return true;
    }
}
