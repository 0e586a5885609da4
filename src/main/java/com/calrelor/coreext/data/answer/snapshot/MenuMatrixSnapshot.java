/*
 * Records a menu-matrix answer, where each row and column cell holds a dropdown selection, as
 * points in a three-dimensional grid. onPanelCreated sizes the grid from the question's rows, its
 * columns and its largest dropdown list. setAnswer keeps the map of row to column to choice.
 * populateJson writes the dimensions and one point per answered cell.
 */
package com.calrelor.coreext.data.answer.snapshot;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.question.MenuMatrixQuestion;
import com.calrelor.coreext.data.question.Question;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.render.CollectionUtils;

public class MenuMatrixSnapshot extends OtherChoiceSnapshot implements Snapshot.Answerable<Map<Integer, Map<Integer, Integer>>> {

    /**
     * Keyed by row index, then column index, giving the chosen dropdown index; null until
     * setAnswer is called.
     */
    Map<Integer, Map<Integer, Integer>> input;

    @Override
    public void setAnswer(Answer answer, Map<Integer, Map<Integer, Integer>> input) {
        this.input = input;
    }

    int rowCount = -1;
    int colCount = -1;
    /**
     * Depth of the grid: the size of the longest column dropdown list, or -1 if none has been
     * read.
     */
    int choiceCount = -1;

    public MenuMatrixSnapshot(String type) {
        super(type);
    }

    @Override
    protected void onPanelCreated(Question question, int position) {
        super.onPanelCreated(question, position);

        MenuMatrixQuestion mmq = (MenuMatrixQuestion) question;
        rowCount = mmq.getRowChoices().size();
        colCount = mmq.getColChoices().size();
        // Columns can have dropdowns of different lengths, so the third dimension takes the
        // maximum; e.g. lists of 3, 5 and 2 give 5, and any list, even an empty one, lifts it from
        // -1 to at least 0.
        for (List<String> dropdownChoice : mmq.getColDropdownChoices()) {
            int newCount = dropdownChoice.size();
            if (newCount > choiceCount) choiceCount = newCount;
        }
    }

    @Override
    public void populateJson(JSONObject json) throws JSONException {
        super.populateJson(json);

        populateDimensions(json, new int[]{rowCount, colCount, choiceCount});

        // Dimensions are still written when nothing is answered; only relative_position is left
        // out.
        if (CollectionUtils.isEmptyMap(input)) return;

        List<int[]> relativePos = new ArrayList<>();
        // Each answered cell becomes one [row, col, choice] point, in the maps' iteration order.
        for (Map.Entry<Integer, Map<Integer, Integer>> integerMapEntry : input.entrySet()) {
            int row = integerMapEntry.getKey();
            for (Map.Entry<Integer, Integer> integerIntegerEntry : integerMapEntry.getValue().entrySet()) {
                int col = integerIntegerEntry.getKey();
                int choice = integerIntegerEntry.getValue();
                relativePos.add(new int[]{row, col, choice});
            }
        }
        populateRelativePosition(json, relativePos);
    }
}
