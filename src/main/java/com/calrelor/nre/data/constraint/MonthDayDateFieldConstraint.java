/*
 * Marker for a date constraint whose answers are written month first.
 */
package com.calrelor.nre.data.constraint;

public interface MonthDayDateFieldConstraint extends DateFieldConstraint {

}
