/*
 * Base for date-format string constraints. It keeps the validation's min and max as raw after and
 * before date strings without parsing them, and then runs the shared string init.
 */
package com.calrelor.coreext.data.constraint;

import com.calrelor.coreext.data.model.SmQuestion;

public abstract class DateConstraint extends QuestionStringConstraint {

    protected DateConstraint(String type) {
        super(type);
    }

    String afterDate;

    public String getAfterDate() {
        return afterDate;
    }

    String beforeDate;

    public String getBeforeDate() {
        return beforeDate;
    }

    /**
     * No hint unless a subclass overrides this.
     */
    public String getHint() {
        return null;
    }

    @Override
    public QuestionConstraint init(SmQuestion.SmValidation validation) {
        afterDate = validation.min;
        beforeDate = validation.max;
        return super.init(validation);
    }

}
