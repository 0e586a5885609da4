/*
 * A date field rule whose lower and upper bounds are strings in the field's date format.
 */
package com.calrelor.nre.data.constraint;

public interface DateFieldConstraint extends FieldConstraint, StringFormatting.Date {
    String getAfterDate();
    String getBeforeDate();
}
