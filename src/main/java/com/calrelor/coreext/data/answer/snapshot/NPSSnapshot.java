/*
 * Records a net promoter score answer as one point on a fixed grid of one row and eleven columns.
 * populateJson writes that grid and, if a score was set, its position.
 */
package com.calrelor.coreext.data.answer.snapshot;

import com.calrelor.coreext.data.answer.Answer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NPSSnapshot extends Snapshot implements Snapshot.Answerable<Integer> {

    /**
     * -1 means unanswered, in which case populateJson writes only the dimensions.
     */
    private int input = -1;

    @Override
    public void setAnswer(Answer answer, Integer integer) {
        input = integer;
    }

    public NPSSnapshot(String type) {
        super(type);
    }

    @Override
    public void populateJson(JSONObject json) throws JSONException {
        super.populateJson(json);

        populateDimensions(json, new int[]{1, 11});

        if (input == -1) return;
        List<int[]> relativePos = new ArrayList<>();
        // The score is the column index in row 0; e.g. a score of 7 gives [0, 7].
        relativePos.add(new int[]{0, input});
        populateRelativePosition(json, relativePos);
    }
}
