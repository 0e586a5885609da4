/*
 * Records a multi-choice answer as points in a single-column grid. onPanelCreated reads the number
 * of choice tags, and setAnswer keeps the set of selected indexes. populateJson writes the grid
 * size plus one [index, 0] point per selection, with the "other" option as the extra last row.
 */
package com.calrelor.coreext.data.answer.snapshot;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.question.MultiChoicesQuestion;
import com.calrelor.coreext.data.question.Question;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.render.CollectionUtils;

public class MultiChoicesSnapshot extends OtherChoiceSnapshot implements Snapshot.Answerable<Set<Integer>> {

    Set<Integer> input;

    @Override
    public void setAnswer(Answer answer, Set<Integer> integers) {
        input = integers;
    }

    int choiceCount = -1;

    public MultiChoicesSnapshot(String type) {
        super(type);
    }

    @Override
    protected void onPanelCreated(Question question, int position) {
        super.onPanelCreated(question, position);

        choiceCount = ((MultiChoicesQuestion) question).getChoiceTags().size();
    }

    @Override
    public void populateJson(JSONObject json) throws JSONException {
        super.populateJson(json);

        int totalChoices;
        // Adds one row for "other" when it is shown as a choice; 3 tags with asChoice give [4, 1].
        populateDimensions(json, new int[]{totalChoices = choiceCount + (isAsChoice() ? 1 : 0), 1});

        List<Integer> choiceSelected = new ArrayList<>();
        if (!CollectionUtils.isEmptyCollection(input)) choiceSelected.addAll(input);
        // Other is appended after the ordinary selections at index totalChoices - 1, 3 in that
        // example, so it can appear alongside them.
        if (isOtherSelected()) choiceSelected.add(totalChoices - 1);

        // When neither ordinary choices nor other are selected, relative_position is left out.
        if (!choiceSelected.isEmpty()) {
            List<int[]> relativePos = new ArrayList<>();
            for (Integer integer : choiceSelected) {
                relativePos.add(new int[]{integer, 0});
            }
            populateRelativePosition(json, relativePos);
        }
    }
}
