/*
 * Month-first date constraint: passes the ConstraintConfig.MonthDayDate type up to DateConstraint
 * and supplies a MonthDayDateFieldConstraintHelper as its string helper.
 */
package com.calrelor.coreext.data.constraint;

import com.calrelor.nre.data.constraint.MonthDayDateFieldConstraint;
import com.calrelor.nre.data.constraint.MonthDayDateFieldConstraintHelper;
import com.calrelor.nre.data.constraint.StringConstraintHelper;

/**
 * A date typed month first, e.g. 12/31/2020, optionally after/before the validation's min/max dates.
 */
public class MonthDayDateConstraint extends DateConstraint implements MonthDayDateFieldConstraint {

    public MonthDayDateConstraint() {
        super(ConstraintConfig.MonthDayDate.type);
    }

    @Override
    protected StringConstraintHelper makeStringConstraintHelper() {
        // Each call builds a new helper; none is kept on the constraint.
        return new MonthDayDateFieldConstraintHelper();
    }
}
