/*
 * The answer to a date/time field, kept as a map from an integer key to an immutable DateTime.
 * setInput replaces the whole map. The constructors store their arguments as given, with no range
 * or null checks, so callers must pass valid parts.
 */
package com.calrelor.nre.data.input;

import java.util.Map;

public interface DateTimeFieldInput extends FieldInput {
    Map<Integer, DateTime> getInput();

    void setInput(Map<Integer, DateTime> input);

    /**
     * A date, a time or both; month is zero-based (0 is January).
     */
    class DateTime {
        public final Date date;
        public final Time time;

        public DateTime(Date date, Time time) {
            this.date = date;
            this.time = time;
        }

        public static class Date {
            public final int year;
            public final int month;
            public final int day;

            public Date(int year, int month, int day) {
                this.year = year;
                this.month = month;
                this.day = day;
            }
        }

        public static class Time {
            /**
             * No clock range is enforced, so an hour of 25 or a minute of 61 would be stored
             * unchanged.
             */
            public final int hour;
            public final int minute;
            public final int second;

            public Time(int hour, int minute, int second) {
                this.hour = hour;
                this.minute = minute;
                this.second = second;
            }
        }
    }
}
