package com.calrelor.nre.data.field;

import java.util.List;

public interface DateTimeField extends Field {
    List<String> getChoices();

    boolean hasDateInfo();

    boolean hasTimeInfo();

    DateFormat getDateFormat();

    enum DateFormat {
        MonthDayYear,
        DayMonthYear,
    }
}
