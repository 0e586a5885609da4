/*
 * Whole-number field rule: Kind picks a MinMax, Sum or Number check, with BigInteger bounds, an
 * int sum and separate messages for range and sum failures.
 */
package com.calrelor.nre.data.constraint;

import java.math.BigInteger;

public interface WholeNumberFieldConstraint extends FieldConstraint, StringFormatting.WholeNumber {
    enum Kind {
        MinMax,
        Sum,
        Number
    }

    Kind getKind();

    BigInteger getMinNumber();
    BigInteger getMaxNumber();

    int getSum();

    String getMinMaxErrorMessage();
    String getSumErrorMessage();
}
