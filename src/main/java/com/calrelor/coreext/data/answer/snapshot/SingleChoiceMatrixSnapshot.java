/*
 * Records a single-choice matrix answer, with one selected column per row, as points in a
 * row-by-column grid. onPanelCreated reads the row and column counts, and setAnswer keeps the
 * row-to-column map. populateJson writes the dimensions and one [row, column] point per answered
 * row.
 */
package com.calrelor.coreext.data.answer.snapshot;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.coreext.data.question.SingleChoiceMatrixQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.render.CollectionUtils;

public class SingleChoiceMatrixSnapshot extends OtherChoiceSnapshot implements Snapshot.Answerable<Map<Integer, Integer>> {

    /**
     * Row index to its one selected column index; unanswered rows have no entry.
     */
    Map<Integer, Integer> input;

    @Override
    public void setAnswer(Answer answer, Map<Integer, Integer> integerIntegerMap) {
        input = integerIntegerMap;
    }

    /**
     * -1 until onPanelCreated runs; if populateJson runs first, the dimensions are written as [-1,
     * -1].
     */
    int rowCount = -1;
    int colCount = -1;

    public SingleChoiceMatrixSnapshot(String type) {
        super(type);
    }

    @Override
    protected void onPanelCreated(Question question, int position) {
        super.onPanelCreated(question, position);

        SingleChoiceMatrixQuestion mmq = (SingleChoiceMatrixQuestion) question;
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

        // E.g. {0: 2, 3: 1} gives the points [0, 2] and [3, 1], in the map's iteration order.
        for (Map.Entry<Integer, Integer> integerMapEntry : input.entrySet()) {
            int row = integerMapEntry.getKey();
            relativePos.add(new int[]{row, integerMapEntry.getValue()});
        }
        populateRelativePosition(json, relativePos);
    }
}
