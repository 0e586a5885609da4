/*
 * Records a single-choice answer as one point in a single-column grid for the response JSON.
 * onPanelCreated reads the number of choice tags, setAnswer stores the selected index, and
 * populateJson writes the grid size and the chosen cell, with the "other" option in the extra last
 * row.
 */
package com.calrelor.coreext.data.answer.snapshot;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.coreext.data.question.SingleChoiceQuestion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceSnapshot extends OtherChoiceSnapshot implements Snapshot.Answerable<Integer> {

    /**
     * Stays -1 until onPanelCreated has read the question's choice tags.
     */
    int choiceCount = -1;
    int input = -1;

    @Override
    public void setAnswer(Answer answer, Integer integer) {
        input = integer;
    }

    public ChoiceSnapshot(String type) {
        super(type);
    }

    @Override
    protected void onPanelCreated(Question question, int position) {
        super.onPanelCreated(question, position);

        choiceCount = ((SingleChoiceQuestion) question).getChoiceTags().size();
    }

    @Override
    public void populateJson(JSONObject json) throws JSONException {
        super.populateJson(json);

        int totalChoices;
        // Rows are the choice count plus one slot when "other" is shown as a choice; e.g. 4
        // choices with asChoice give dimensions [5, 1].
        populateDimensions(json, new int[]{totalChoices = choiceCount + (isAsChoice() ? 1 : 0), 1});

        Integer choice = null;
        // Other takes priority over a stored index and maps to the last row, index 4 in that
        // example.
        if (isOtherSelected()) {
            choice = totalChoices - 1;
        } else {
            if (input != -1) choice = input;
        }

        // With other unselected and input still -1, relative_position is left out.
        if (choice != null) {
            List<int[]> relativePos = new ArrayList<>();
            relativePos.add(new int[]{choice, 0});
            populateRelativePosition(json, relativePos);
        }
    }
}
