/*
 * Day-first date constraint: passes the ConstraintConfig.DayMonthDate type up to DateConstraint
 * and supplies a DayMonthDateFieldConstraintHelper as its string helper.
 */
package com.calrelor.coreext.data.constraint;

import com.calrelor.nre.data.constraint.DayMonthDateFieldConstraint;
import com.calrelor.nre.data.constraint.DayMonthDateFieldConstraintHelper;
import com.calrelor.nre.data.constraint.StringConstraintHelper;

/**
 * A date typed day first, e.g. 31/12/2020, optionally after/before the validation's min/max dates.
 */
public class DayMonthDateConstraint extends DateConstraint implements DayMonthDateFieldConstraint {

    public DayMonthDateConstraint() {
        super(ConstraintConfig.DayMonthDate.type);
    }

    @Override
    protected StringConstraintHelper makeStringConstraintHelper() {
        // Each call builds a new helper; none is kept on the constraint.
        return new DayMonthDateFieldConstraintHelper();
    }
}
