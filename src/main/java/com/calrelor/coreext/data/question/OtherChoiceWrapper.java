/*
 * Supplies a question's other choice, adding piping to its title only when the question's piping
 * helper holds the OTHER_TITLE_KEY id. The wrapper forwards every call to the wrapped
 * QuestionOtherChoice except getTitle, which applies piped values under that key.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.constraint.StringConstraintCapable;
import com.calrelor.coreext.data.logic.PipingHelper;
import com.calrelor.nre.data.constraint.FieldConstraint;
import com.calrelor.nre.data.field.OtherChoice;

import java.util.List;

import app.render.StringUtils;

class OtherChoiceWrapper implements OtherChoice, FieldConstraint.Capable, StringConstraintCapable {

    PipingHelper pipingHelper;
    QuestionOtherChoice wrappee;

    OtherChoiceWrapper(QuestionOtherChoice wrappee, PipingHelper pipingHelper) {
        this.wrappee = wrappee;
        this.pipingHelper = pipingHelper;
    }

    /**
     * Returns null when there is no other choice or its title is blank. It returns the unwrapped
     * choice when no piping applies to the title, and a wrapper otherwise.
     */
    static OtherChoice get(QuestionOtherChoice wrappee, Question question) {
        if (wrappee == null || StringUtils.isBlank(wrappee.getTitle())) {
            return null;
        }

        OtherChoice ret = wrappee;

        PipingHelper pipingHelper = question.getPipingHelper();
        if (pipingHelper != null && pipingHelper.containId("OTHER_TITLE_KEY")) {
            ret = new OtherChoiceWrapper(wrappee, pipingHelper);
        }

        return ret;
    }

    @Override
    public boolean applyAllRows() {
        return wrappee.applyAllRows();
    }

    @Override
    public boolean asChoice() {
        return wrappee.asChoice();
    }

    @Override
    public int getCharacterCount() {
        return wrappee.getCharacterCount();
    }

    @Override
    public FieldConstraint.Target getConstraintTarget() {

        // Falls back to OtherChoiceInput when the wrapped choice yields no constraint capability.
        FieldConstraint.Capable constraintCapable = FieldConstraint.Capable.get(wrappee);

        return constraintCapable != null ? constraintCapable.getConstraintTarget() : FieldConstraint.Target.OtherChoiceInput;
    }

    @Override
    public List<FieldConstraint> getFieldConstraints() {
        return FieldConstraint.get(wrappee);
    }

    @Override
    public String getId() {
        return wrappee.getId();
    }

    @Override
    public int getLineCount() {
        return wrappee.getLineCount();
    }

    @Override
    public String getTitle() {
        // The piped title is recomputed on every call rather than cached.
        return pipingHelper.applyValues(wrappee.getTitle(), "OTHER_TITLE_KEY");
    }
}
