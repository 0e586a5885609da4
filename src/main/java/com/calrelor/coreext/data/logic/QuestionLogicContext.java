/*
 * Adapts a generic FieldLogicContext for question logic, exposing its field as a Question while
 * SurveyLogicContext supplies the survey-level accessors.
 */
package com.calrelor.coreext.data.logic;

import com.calrelor.coreext.data.question.Question;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.logic.FieldLogicContext;

public class QuestionLogicContext extends SurveyLogicContext implements FieldLogicContext {
    private final FieldLogicContext fieldLogicContext;
    QuestionLogicContext(FieldLogicContext fieldLogicContext) {
        super(fieldLogicContext);
        this.fieldLogicContext = fieldLogicContext;
    }

    @Override
    public final Field getField() {
        // getField and getQuestion return the same object; the field must be a Question or the
        // cast throws.
        return getQuestion();
    }

    public Question getQuestion() {
        return (Question) this.fieldLogicContext.getField();
    }
}
