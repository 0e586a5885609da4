/*
 * Converts a dropdown-matrix answer, stored as row index to (column index to chosen menu index),
 * into one entry per filled cell. Each entry carries the row, column and menu ids. Rows with no
 * selections are skipped. Any other-choice text is added last, even when no cell was filled.
 */
package com.calrelor.coreext.data.answer.response;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.MenuMatrixAnswer;
import com.calrelor.coreext.data.question.IndexIdBiMap;
import com.calrelor.coreext.data.question.MenuMatrixQuestion;
import com.calrelor.coreext.data.question.Question;

import java.util.List;
import java.util.Map;

import app.render.CollectionUtils;

public class MenuMatrixResponseBuilder extends ResponseBuilder {

    @Override
    public boolean init(Question question, Answer answer) {
        if (!super.init(question,answer)) {
            return false;
        }

        MenuMatrixQuestion menuMatrixQuestion = (MenuMatrixQuestion) question;

        Map<Integer, Map<Integer, Integer>> inputMap = ((MenuMatrixAnswer) answer).getInput();
        if (!CollectionUtils.isEmptyMap(inputMap)) {
            IndexIdBiMap rowIndexIdBiMap = menuMatrixQuestion.getRowIndexIdBiMap();
            IndexIdBiMap columnIndexIdBiMap = menuMatrixQuestion.getColumnIndexIdBiMap();
            // Each column has its own menu, so the dropdown map is picked by column index. For
            // example, cell (row 2, column 1, choice 3) gets its menu id from
            // dropdownIndexIdBiMaps.get(1).getId(3).
            List<IndexIdBiMap> dropdownIndexIdBiMaps = menuMatrixQuestion.getDropdownIndexIdBiMaps();
            for (Map.Entry<Integer, Map<Integer, Integer>> entry : inputMap.entrySet()) {
                Map<Integer, Integer> inputByRow = entry.getValue();
                if (CollectionUtils.isEmptyMap(inputByRow)) {
                    continue;
                }
                Integer rowIdx = entry.getKey();
                for (Integer columnIdx : inputByRow.keySet()) {
                    Integer menuChoiceIdx = inputByRow.get(columnIdx);
                    addMatrixMenuIdEntry(rowIndexIdBiMap.getId(rowIdx),
                            columnIndexIdBiMap.getId(columnIdx),
                            dropdownIndexIdBiMaps.get(columnIdx).getId(menuChoiceIdx));
                }
            }
        }
        // Reached whether or not the matrix had input, because the base init also accepts an
        // answer whose only content is other-choice text.
        addOtherChoiceEntry(question,answer);
        return true;
    }
}
