/*
 * Rule bounding an answer's length by a minimum and a maximum.
 */
package com.calrelor.nre.data.constraint;

public interface LengthFieldConstraint extends FieldConstraint {
    int getMinLength();
    int getMaxLength();
}
