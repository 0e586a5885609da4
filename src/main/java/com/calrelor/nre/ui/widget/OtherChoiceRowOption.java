/*
 * Stores the "other" text for one row of a multi-row choice in the row-keyed map of an
 * OtherChoiceRowInput, not in the inherited storage. bindRow records the input and row index, then
 * runs the base binding and tags the text field with the row index as a string (row 3 gets tag
 * "3"). While rowIndex is still -1, both text accessors defer to the superclass.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.calrelor.nre.data.input.OtherChoiceRowInput;

import java.util.HashMap;
import java.util.Map;

import app.render.CollectionUtils;
import app.render.StringUtils;

public class OtherChoiceRowOption extends OtherChoicePanel {

    OtherChoiceRowInput input;
    /**
     * -1 means no row is bound; both overrides check it before touching input.
     */
    int rowIndex = -1;

    public OtherChoiceRowOption(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindRow(final OtherChoicePanel.Builder builder, OtherChoiceRowInput orInput, int r) {
        input = orInput;
        rowIndex = r;
        super.bind(builder);
        getOtherText().setTag("" + r);
    }

    @Override
    protected String getOtherInputText() {
        if (rowIndex == -1) {
            return super.getOtherInputText();
        }

        final Map<Integer, String> otherText = input.getRowOtherInput();
        // Yields null when no row text is stored at all, and the map lookup also yields null for a
        // row without an entry.
        return CollectionUtils.isEmptyMap(otherText) ? null : otherText.get(rowIndex);
    }

    @Override
    protected void setOtherInputText(String text) {
        if (rowIndex == -1) {
            super.setOtherInputText(text);
            return;
        }

        final boolean deleteOther = StringUtils.isBlank(text);
        final Map<Integer, String> rowsOther = input.getRowOtherInput();
        // No stored map and blank text gives null, so nothing happens; no map and real text gives
        // a fresh HashMap; otherwise the stored map is changed in place. Example: no map, row 2,
        // text "abc" leads to a new map {2="abc"}.
        Map<Integer, String> otherMap = rowsOther == null ? deleteOther ? null : new HashMap<Integer, String>() : rowsOther;
        if (otherMap == null) {
            //nothing stored and nothing to store
            return;
        }

        if (deleteOther) {
            otherMap.remove(rowIndex);
        } else {
            otherMap.put(rowIndex, text);
        }
        // Writing the map back is what stores a newly created map; for an existing map it hands
        // back the same object.
        input.setRowOtherInput(otherMap);
    }
}
