// Stand-in for com.tsongkha:spinnerdatepicker (SpinnerDatePicker, not served): its DatePicker view,
// with only what the app calls.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

/**
 * A date picker made of spinners: day (optional), month and year. Months are 0-based.
 */
public class DatePicker extends LinearLayout {
    private final NumberPicker daySpinner;
    private final NumberPicker monthSpinner;
    private final NumberPicker yearSpinner;
    private Runnable onChanged;

    public DatePicker(Context context, boolean showDay) {
        super(context);
        setOrientation(HORIZONTAL);
        daySpinner = new NumberPicker(context);
        monthSpinner = new NumberPicker(context);
        yearSpinner = new NumberPicker(context);
        monthSpinner.setMinValue(0);
        monthSpinner.setMaxValue(11);
        monthSpinner.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12));
        // Years are fixed to this range in this stub, while the library's picker takes its bounds
        // from the minDate and maxDate given to its builder.
        yearSpinner.setMinValue(1900);
        yearSpinner.setMaxValue(2100);
        daySpinner.setMinValue(1);
        NumberPicker.OnValueChangeListener listener = (picker, oldValue, newValue) -> {
            updateDayRange();
            if (onChanged != null) {
                onChanged.run();
            }
        };
        daySpinner.setOnValueChangedListener(listener);
        monthSpinner.setOnValueChangedListener(listener);
        yearSpinner.setOnValueChangedListener(listener);
        daySpinner.setVisibility(showDay ? VISIBLE : GONE);
        addView(daySpinner);
        addView(monthSpinner);
        addView(yearSpinner);
    }

    public void init(int year, int monthOfYear, int dayOfMonth) {
        yearSpinner.setValue(year);
        monthSpinner.setValue(monthOfYear);
        updateDayRange();
        daySpinner.setValue(dayOfMonth);
    }

    void setOnDateChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearSpinner.getValue(), monthSpinner.getValue(), 1);
        daySpinner.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return yearSpinner.getValue();
    }

    public int getMonth() {
        return monthSpinner.getValue();
    }

    public int getDayOfMonth() {
        return daySpinner.getValue();
    }
}
