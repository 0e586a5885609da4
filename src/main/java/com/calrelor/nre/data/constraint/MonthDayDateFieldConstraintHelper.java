/*
 * Validates month/day/year answers by supplying the shared date check with its regex and a strict
 * per-thread formatter.
 */
package com.calrelor.nre.data.constraint;

import java.text.SimpleDateFormat;

public class MonthDayDateFieldConstraintHelper
        extends DateFieldConstraintHelper<MonthDayDateFieldConstraint> {

    /**
     * SimpleDateFormat is not thread-safe, so each thread builds its own instance on its first get
     * and reuses it after that.
     */
    final static ThreadLocal<SimpleDateFormat> gFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            // Strict parsing, so out-of-range months and days fail to parse.
            dateFormat.setLenient(false);
            return dateFormat;
        }
    };

    // This regex matches dates between 00/00-19/39.
    @Override
    protected String getDateRegex() {
        return "^[0-1]?[0-9]/[0-3]?[0-9]/[0-9]{4}$";
    }

    @Override
    protected SimpleDateFormat getSimpleDateFormat() {
        return gFormat.get();
    }
}
