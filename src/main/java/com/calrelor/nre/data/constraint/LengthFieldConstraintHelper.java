/*
 * Rejects answers whose length is outside the bounds, both ends included: min 2 and max 5 accept
 * abc and reject abcdef. Length counts UTF-16 chars.
 */
package com.calrelor.nre.data.constraint;

import app.logging.Logger2;

public class LengthFieldConstraintHelper extends StringConstraintHelper<LengthFieldConstraint> {

    @Override
    protected ConstraintError validate(ConstraintContext context, LengthFieldConstraint fc, String answer) {
        if (answer.length() < fc.getMinLength() || answer.length() > fc.getMaxLength()) {
            Logger2.warn("bad string length range input: " + answer +
                    ", min: " + fc.getMinLength() +
                    ", max: " + fc.getMaxLength());
            return ConstraintError.makeInput(fc.getErrorMessage(), answer, fc.getType());
        }

        return null;
    }
}
