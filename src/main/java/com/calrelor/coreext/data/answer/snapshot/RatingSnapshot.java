/*
 * Records a rating answer as one point on a single-row grid whose width is the question's icon
 * count. onPanelCreated reads the icon count and setAnswer stores the chosen index. populateJson
 * writes the dimensions and, when an index was set, its position.
 */
package com.calrelor.coreext.data.answer.snapshot;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.coreext.data.question.RatingQuestion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingSnapshot extends OtherChoiceSnapshot implements Snapshot.Answerable<Integer> {

    int choiceCount = -1;
    int input = -1;

    @Override
    public void setAnswer(Answer answer, Integer integer) {
        input = integer;
    }

    public RatingSnapshot(String type) {
        super(type);
    }

    @Override
    protected void onPanelCreated(Question question, int position) {
        super.onPanelCreated(question, position);

        choiceCount = ((RatingQuestion) question).getIconCount();
    }

    @Override
    public void populateJson(JSONObject json) throws JSONException {
        super.populateJson(json);

        // No extra column is added for "other", unlike the choice snapshots; 5 icons give [1, 5].
        populateDimensions(json, new int[]{1, choiceCount});

        if (input == -1) return;
        List<int[]> relativePos = new ArrayList<>();
        // The chosen index is the column in row 0, so index 3 is written as [0, 3].
        relativePos.add(new int[]{0, input});
        populateRelativePosition(json, relativePos);
    }
}
