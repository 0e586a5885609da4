// Stand-in for com.tsongkha:spinnerdatepicker (SpinnerDatePicker, not served): the dialog builder,
// with only the calls the app makes.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

import java.util.Calendar;

public class SpinnerDatePickerDialogBuilder {
    private Context context;
    private DatePickerDialog.OnDateSetListener callback;
    private int theme;
    private boolean showTitle = true;
    private boolean showDaySpinner = true;
    private int year;
    private int month;
    private int day;

    public SpinnerDatePickerDialogBuilder() {
        // With no defaultDate call, this stub opens the dialog on today's date, while the
        // library's builder starts from a fixed default date of its own.
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH);
        day = today.get(Calendar.DAY_OF_MONTH);
    }

    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callback) {
        this.callback = callback;
        return this;
    }

    public SpinnerDatePickerDialogBuilder dialogTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public SpinnerDatePickerDialogBuilder showTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    public SpinnerDatePickerDialogBuilder showDaySpinner(boolean showDaySpinner) {
        this.showDaySpinner = showDaySpinner;
        return this;
    }

    /** Month is 0-based. */
    public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthIndexedFromZero, int day) {
        this.year = year;
        this.month = monthIndexedFromZero;
        this.day = day;
        return this;
    }

    public DatePickerDialog build() {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null");
        }
        return new DatePickerDialog(context, theme, callback, year, month, day, showDaySpinner, showTitle);
    }
}
