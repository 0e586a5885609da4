/*
 * Converts a single-choice matrix answer, stored as row index to chosen column index, into one
 * row/column id entry per answered row. If the question's other choice applies to all rows, each
 * row's non-blank other text becomes a row-id/text entry. Otherwise the single other-choice entry
 * is added, as in the other builders.
 */
package com.calrelor.coreext.data.answer.response;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.SingleChoiceMatrixAnswer;
import com.calrelor.coreext.data.question.IndexIdBiMap;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.coreext.data.question.SingleChoiceMatrixQuestion;
import com.calrelor.nre.data.field.OtherChoice;

import java.util.Map;

import app.render.CollectionUtils;
import app.render.StringUtils;

public class SingleChoiceMatrixResponseBuilder extends ResponseBuilder {

    @Override
    public boolean init(Question question, Answer answer) {
        if (!super.init(question, answer)) {
            return false;
        }

        SingleChoiceMatrixQuestion singleChoiceMatrixQuestion = (SingleChoiceMatrixQuestion) question;
        SingleChoiceMatrixAnswer singleChoiceMatrixAnswer = (SingleChoiceMatrixAnswer) answer;
        Map<Integer, Integer> inputMap = singleChoiceMatrixAnswer.getInput();
        // Fetched outside the if because the per-row other text below also needs row ids, even
        // when no cell was chosen.
        IndexIdBiMap rowIndexIdBiMap = singleChoiceMatrixQuestion.getRowIndexIdBiMap();
        if (!CollectionUtils.isEmptyMap(inputMap)) {
            IndexIdBiMap columnIndexIdBiMap = singleChoiceMatrixQuestion.getColumnIndexIdBiMap();

            for (Map.Entry<Integer, Integer> entry : inputMap.entrySet()) {
                Integer idx = entry.getKey();
                Integer cidx = entry.getValue();
                addMatrixIdEntry(rowIndexIdBiMap.getId(idx), columnIndexIdBiMap.getId(cidx));
            }
        }

        OtherChoice otherChoiceData = OtherChoice.get(question);
        if (otherChoiceData == null) {
            return true;
        }

        // When the other choice is not per row, the shared helper handles the one other input and
        // the per-row map is ignored.
        if (!otherChoiceData.applyAllRows()) {
            addOtherChoiceEntry(question, answer);
            return true;
        }

        Map<Integer, String> rowOtherInputMap = singleChoiceMatrixAnswer.getRowOtherInput();
        if (CollectionUtils.isEmptyMap(rowOtherInputMap)) {
            return true;
        }

        for (Map.Entry<Integer, String> entry : rowOtherInputMap.entrySet()) {
            String otherRowInput = entry.getValue();
            if (StringUtils.isBlank(otherRowInput)) {
                continue;
            }
            String rowId = rowIndexIdBiMap.getId(entry.getKey().intValue());
            // For example, row 3's other text "foo" yields an entry with answer_id set to row 3's
            // id and answer_text "foo", with no column id.
            addMatrixTextEntry(rowId, otherRowInput);
        }
        return true;
    }
}
