/*
 * Validates day/month/year answers by supplying the shared date check with its regex and a strict
 * per-thread formatter.
 */
package com.calrelor.nre.data.constraint;

import java.text.SimpleDateFormat;

public class DayMonthDateFieldConstraintHelper
        extends DateFieldConstraintHelper<DayMonthDateFieldConstraint> {

    /**
     * SimpleDateFormat is not thread-safe, so each thread builds its own instance on its first get
     * and reuses it after that.
     */
    final static ThreadLocal<SimpleDateFormat> gFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            // Strict parsing, so out-of-range days and months fail to parse.
            dateFormat.setLenient(false);
            return dateFormat;
        }
    };

    // This regex matches dates between 00/00-39/19.
    @Override
    protected String getDateRegex() {
        return "^[0-3]?[0-9]/[0-1]?[0-9]/[0-9]{4}$";
    }

    @Override
    protected SimpleDateFormat getSimpleDateFormat() {
        return gFormat.get();
    }
}
