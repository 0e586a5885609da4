/*
 * Parses each answer as a float and rejects values outside the field's bounds, as well as text
 * that does not parse.
 */
package com.calrelor.nre.data.constraint;

import app.logging.Logger2;

public class DecimalNumberFieldConstraintHelper extends StringConstraintHelper<DecimalNumberFieldConstraint> {
    @Override
    protected ConstraintError validate(ConstraintContext context, DecimalNumberFieldConstraint fc, String answer) {
        try {

            float answerFloatValue = Float.parseFloat(answer);

            // Both bounds are inclusive: with min 1.5 and max 10, 10.0 passes and 10.5 fails.
            if (answerFloatValue < fc.getMinNumber() || answerFloatValue > fc.getMaxNumber()) {
                Logger2.warn("bad decimal number range input: " + answer +
                        ", min: " + fc.getMinNumber() +
                        ", max: " + fc.getMaxNumber());
                return ConstraintError.makeInput(fc.getErrorMessage(), answer, fc.getType());
            }
        } catch (NumberFormatException nfe) {
            // Text that fails to parse is logged at error level with the exception, while range
            // failures only warn, but both return the same input error.
            Logger2.error(nfe, "bad decimal number input: " + answer);
            return ConstraintError.makeInput(fc.getErrorMessage(), answer, fc.getType());
        }

        return null;
    }
}
