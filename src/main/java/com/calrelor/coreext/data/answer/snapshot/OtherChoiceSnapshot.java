/*
 * Base for question snapshots that can offer an "other" option, holding two flags the subclasses
 * read when sizing and filling their grids. asChoice records whether other is shown as a choice
 * and is taken from the question when its panel is created. otherSelected records whether the
 * respondent picked other and is set through setOtherSelected.
 */
package com.calrelor.coreext.data.answer.snapshot;

import com.calrelor.coreext.data.question.Question;
import com.calrelor.nre.data.field.OtherChoice;

public abstract class OtherChoiceSnapshot extends Snapshot implements Snapshot.OtherChoiceCapable {

    boolean asChoice;

    public boolean isAsChoice() {
        return asChoice;
    }

    boolean otherSelected;

    public boolean isOtherSelected() {
        return otherSelected;
    }

    public OtherChoiceSnapshot(String type) {
        super(type);
    }

    @Override
    protected void onPanelCreated(Question question, int position) {
        super.onPanelCreated(question, position);

        asChoice = OtherChoice.asChoice(OtherChoice.get(question));
    }

    @Override
    public void setOtherSelected(boolean otherSelected) {
        this.otherSelected = otherSelected;
    }
}
