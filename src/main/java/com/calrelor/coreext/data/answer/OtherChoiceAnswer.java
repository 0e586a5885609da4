/*
 * Base for answers with an "other" option, holding whether that option is selected and its free
 * text. Only selection changes go through Snapshot, while setOtherInput stores the text directly.
 */
package com.calrelor.coreext.data.answer;

import com.calrelor.coreext.data.answer.snapshot.Snapshot;
import com.calrelor.nre.data.input.OtherChoiceInput;

import app.render.StringUtils;

public abstract class OtherChoiceAnswer extends Answer implements OtherChoiceInput {

    String otherInput;
    boolean otherSelected;

    protected OtherChoiceAnswer(String type) {
        super(type);
    }

    @Override
    public String getOtherInput() {
        return otherInput;
    }

    protected boolean isOtherChoiceEmpty() {
        // The only non-empty case is an option that is selected and has text that is not blank.
        return !otherSelected || StringUtils.isBlank(otherInput);
    }

    @Override
    public boolean isOtherSelected() {
        return otherSelected;
    }

    @Override
    public void setOtherInput(String otherInput) {
        this.otherInput = otherInput;
    }

    @Override
    public void setOtherSelected(boolean otherSelected) {
        Snapshot.setOtherChoice(this, otherSelected);

        this.otherSelected = otherSelected;
    }

}
