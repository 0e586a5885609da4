/*
 * Number-format string constraint that stores the validation's min and max as floats and supplies
 * the decimal-number helper for the shared string checks.
 */
package com.calrelor.coreext.data.constraint;

import com.calrelor.coreext.data.model.SmQuestion;
import com.calrelor.nre.data.constraint.DecimalNumberFieldConstraint;
import com.calrelor.nre.data.constraint.DecimalNumberFieldConstraintHelper;
import com.calrelor.nre.data.constraint.StringConstraintHelper;

public class DecimalNumberConstraint extends QuestionStringConstraint implements DecimalNumberFieldConstraint {

    public DecimalNumberConstraint() {
        super(ConstraintConfig.DecimalNumber.type);
    }

    float minNumber;

    @Override
    public float getMinNumber() {
        return minNumber;
    }

    float maxNumber;

    @Override
    public float getMaxNumber() {
        return maxNumber;
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public QuestionConstraint init(SmQuestion.SmValidation validation) {
        // Both bounds must be numeric strings: min "0.5" and max "10" give 0.5f and 10.0f. A bad
        // value throws NumberFormatException, which makeStringConstraint catches.
        minNumber = Float.parseFloat(validation.min);
        maxNumber = Float.parseFloat(validation.max);
        return super.init(validation);
    }

    /**
     * Factory hook overridden so the string base gets the decimal-number helper.
     */
    @Override
    protected StringConstraintHelper makeStringConstraintHelper() {
        return new DecimalNumberFieldConstraintHelper();
    }

}
