/*
 * A date or time question with string choices. hasDateInfo and hasTimeInfo say which parts it asks
 * for, and getDateFormat picks the day and month order.
 */
package com.calrelor.nre.data.field;

import java.util.List;

public interface DateTimeField extends Field {
    List<String> getChoices();

    boolean hasDateInfo();

    boolean hasTimeInfo();

    DateFormat getDateFormat();

    enum DateFormat {
        MonthDayYear("MM/dd/yyyy"),
        DayMonthYear("dd/MM/yyyy");

        private final String format;

        DateFormat(String format) {
            this.format = format;
        }

        /**
         * The SimpleDateFormat pattern that shows a date in this order.
         */
        public String getFormat() {
            return format;
        }
    }
}
