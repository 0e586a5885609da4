/*
 * Marker for a date constraint whose answers are written day first.
 */
package com.calrelor.nre.data.constraint;

public interface DayMonthDateFieldConstraint extends DateFieldConstraint {

}
