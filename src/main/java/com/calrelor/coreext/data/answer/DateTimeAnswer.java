/*
 * Date and time answer holding a map from integer key to DateTime. The map is copied on every set
 * and get, so callers can't change the stored map. getResponseString formats one DateTime as a
 * date, a time or both, using SimpleDateFormat in the default locale. The map size serves as the
 * choice count, and a null or empty map counts as empty.
 */
package com.calrelor.coreext.data.answer;

import com.calrelor.coreext.data.answer.snapshot.Snapshot;
import com.calrelor.nre.data.input.DateTimeFieldInput;
import com.calrelor.nre.data.input.InputChoiceCounter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.logging.Logger2;

import app.render.CollectionUtils;

public class DateTimeAnswer extends Answer implements DateTimeFieldInput, InputChoiceCounter {

    /**
     * The patterns use 12-hour hours with an AM/PM marker; for example, hh:mm a renders 14:05 as
     * 02:05 PM in an English locale.
     */
    static final String DATE_TIME_RESPONSE_FORMAT = "MM/dd/yyyy hh:mm a";
    static final String DATE_RESPONSE_FORMAT = "MM/dd/yyyy";
    static final String TIME_RESPONSE_FORMAT = "hh:mm a";

    private Map<Integer, DateTime> dateTimeInputs;

    public DateTimeAnswer(String type) {
        super(type);
    }

    public static String getResponseString(DateTime dateTime, boolean onlyDate, boolean onlyTime) {
        DateTime.Date date = dateTime.date;
        DateTime.Time time = dateTime.time;

        // Both flags true gives date and time, onlyDate alone gives the date, and any other case,
        // including both false, gives the time only. These checks require a date whenever onlyDate
        // is set and a time whenever the time part will be formatted.
        if (onlyDate && date == null) {
            Logger2.error("DateTime.Date can't be null.");
            return null;
        } else if ((onlyTime || !onlyDate) && time == null) {
            Logger2.error("DateTime.Time can't be null.");
            return null;
        }

        Calendar cal;
        String format;

        if (onlyDate && onlyTime) {
            // GregorianCalendar treats the month argument as zero-based, with 0 for January, so
            // date.month must already use that range.
            cal = new GregorianCalendar(date.year, date.month, date.day, time.hour, time.minute);
            format = DATE_TIME_RESPONSE_FORMAT;
        } else if (onlyDate) {
            cal = new GregorianCalendar(date.year, date.month, date.day);
            format = DATE_RESPONSE_FORMAT;
        } else {
            // Year, month and day are zeroed here because only the hh:mm a part is formatted.
            cal = new GregorianCalendar(0, 0, 0, time.hour, time.minute);
            format = TIME_RESPONSE_FORMAT;
        }

        // A new formatter is made on each call, and the default locale decides the AM/PM text.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(cal.getTime());
    }

    @Override
    public Map<Integer, DateTime> getInput() {
        // Returns a copy, so the caller's changes do not reach the stored inputs.
        return dateTimeInputs == null ? null : new HashMap<Integer, DateTime>(dateTimeInputs);
    }

    @Override
    public int getInputChoiceCount() {
        return dateTimeInputs == null ? 0 : dateTimeInputs.size();
    }

    @Override
    public boolean isEmpty() {
        return CollectionUtils.isEmptyMap(dateTimeInputs);
    }

    @Override
    public void setInput(Map<Integer, DateTime> dateTimes) {
        Snapshot.setInput(this, dateTimes);

        // The snapshot gets the caller's map, while the field keeps a shallow copy.
        this.dateTimeInputs = dateTimes == null ? null : new HashMap<>(dateTimes);
    }

}
