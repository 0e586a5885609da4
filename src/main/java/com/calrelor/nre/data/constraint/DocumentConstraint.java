/*
 * A rule checked against the whole document input rather than a single field.
 */
package com.calrelor.nre.data.constraint;

import com.calrelor.nre.data.input.DocumentInput;

public interface DocumentConstraint {
    String getType();
    ConstraintError validate(DocumentInput input);
}
