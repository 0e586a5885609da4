/*
 * Records a multi-choice matrix answer, where each row may have several columns ticked, as points
 * in a row-by-column grid. onPanelCreated reads the row and column counts, and setAnswer keeps the
 * map of each row to its selected columns. populateJson writes the dimensions followed by one
 * [row, column] point per selected cell.
 */
package com.calrelor.coreext.data.answer.snapshot;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.question.MultiChoicesMatrixQuestion;
import com.calrelor.coreext.data.question.Question;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.render.CollectionUtils;

public class MultiChoicesMatrixSnapshot extends OtherChoiceSnapshot implements Snapshot.Answerable<Map<Integer, Set<Integer>>> {

    /**
     * Row index to the set of selected column indexes; null until setAnswer is called.
     */
    Map<Integer, Set<Integer>> input;

    @Override
    public void setAnswer(Answer answer, Map<Integer, Set<Integer>> integerSetMap) {
        input = integerSetMap;
    }

    int rowCount = -1;
    int colCount = -1;

    public MultiChoicesMatrixSnapshot(String type) {
        super(type);
    }

    @Override
    protected void onPanelCreated(Question question, int position) {
        super.onPanelCreated(question, position);

        MultiChoicesMatrixQuestion mmq = (MultiChoicesMatrixQuestion) question;
        rowCount = mmq.getRowChoices().size();
        colCount = mmq.getColChoices().size();
    }

    @Override
    public void populateJson(JSONObject json) throws JSONException {
        super.populateJson(json);

        populateDimensions(json, new int[]{rowCount, colCount});

        // With no answered rows, only the dimensions are written.
        if (CollectionUtils.isEmptyMap(input)) return;


        List<int[]> relativePos = new ArrayList<>();

        // A row whose set is {0, 2} yields two points, [row, 0] and [row, 2]; a row with an empty
        // set yields none.
        for (Map.Entry<Integer, Set<Integer>> integerMapEntry : input.entrySet()) {
            int row = integerMapEntry.getKey();
            for (int choice : integerMapEntry.getValue()) {
                relativePos.add(new int[]{row, choice});
            }
        }
        populateRelativePosition(json, relativePos);
    }
}
