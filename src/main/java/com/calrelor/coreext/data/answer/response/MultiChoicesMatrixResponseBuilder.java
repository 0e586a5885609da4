/*
 * Converts a multi-select matrix answer, stored as row index to the set of chosen column indexes,
 * into one row/column id entry per checked cell. Any other-choice entry is added after the cells.
 * A row with two checked columns yields two entries that share the same row id.
 */
package com.calrelor.coreext.data.answer.response;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.MultiChoicesMatrixAnswer;
import com.calrelor.coreext.data.question.IndexIdBiMap;
import com.calrelor.coreext.data.question.MultiChoicesMatrixQuestion;
import com.calrelor.coreext.data.question.Question;

import java.util.Map;
import java.util.Set;

import app.render.CollectionUtils;

public class MultiChoicesMatrixResponseBuilder extends ResponseBuilder {

    @Override
    public boolean init(Question question, Answer answer) {
        if (!super.init(question, answer)) {
            return false;
        }

        Map<Integer, Set<Integer>> inputMap = ((MultiChoicesMatrixAnswer) answer).getInput();
        if (!CollectionUtils.isEmptyMap(inputMap)) {
            MultiChoicesMatrixQuestion matrixQuestion = (MultiChoicesMatrixQuestion)question;
            IndexIdBiMap rowIndexIdBiMap = matrixQuestion.getRowIndexIdBiMap();
            IndexIdBiMap columnIndexIdBiMap = matrixQuestion.getColumnIndexIdBiMap();
            for (Map.Entry<Integer, Set<Integer>> entry : inputMap.entrySet()) {
                Set<Integer> inputByRow = entry.getValue();
                // Rows whose set is empty add no entries.
                if (CollectionUtils.isEmptyCollection(inputByRow)) {
                    continue;
                }
                Integer idx = entry.getKey();
                for (Integer cidx : inputByRow) {
                    addMatrixIdEntry(rowIndexIdBiMap.getId(idx), columnIndexIdBiMap.getId(cidx));
                }
            }
        }
        // Runs even when the map is empty, since the base init accepts an answer whose only
        // content is other-choice text.
        addOtherChoiceEntry(question, answer);
        return true;
    }
}
