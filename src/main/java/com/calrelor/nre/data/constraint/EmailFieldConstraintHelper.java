/*
 * Rejects an answer unless Android's email pattern matches it in full; matches() fails when the
 * address is only part of the text.
 */
package com.calrelor.nre.data.constraint;

import android.util.Patterns;

import app.logging.Logger2;

public class EmailFieldConstraintHelper extends StringConstraintHelper<EmailFieldConstraint> {
    @Override
    protected ConstraintError validate(ConstraintContext context, EmailFieldConstraint fc, String answer) {
        boolean emailIsValid = Patterns.EMAIL_ADDRESS.matcher(answer).matches();

        if (!emailIsValid) {
            Logger2.warn("bad email regex input: " + answer);
            return ConstraintError.makeInput(fc.getErrorMessage(), answer, fc.getType());
        }

        return null;
    }
}
