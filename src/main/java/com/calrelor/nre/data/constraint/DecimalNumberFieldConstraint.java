/*
 * Decimal field rule giving float lower and upper bounds.
 */
package com.calrelor.nre.data.constraint;

public interface DecimalNumberFieldConstraint extends FieldConstraint, StringFormatting.DecimalNumber {

    float getMinNumber();
    float getMaxNumber();
}
