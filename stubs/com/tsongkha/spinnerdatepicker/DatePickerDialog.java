// Stand-in for com.tsongkha:spinnerdatepicker (SpinnerDatePicker, not served): its date dialog, an
// AppCompat AlertDialog around the spinner DatePicker, with only what the app calls.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Shows the spinners; OK hands the picked year, 0-based month and day to the listener.
 */
public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker datePicker;
    private final OnDateSetListener callback;
    private final boolean showTitle;

    DatePickerDialog(Context context, int theme, OnDateSetListener callback, int year, int monthOfYear,
            int dayOfMonth, boolean showDay, boolean showTitle) {
        super(context, theme);
        this.callback = callback;
        this.showTitle = showTitle;
        datePicker = new DatePicker(getContext(), showDay);
        datePicker.init(year, monthOfYear, dayOfMonth);
        datePicker.setOnDateChanged(this::updateTitle);
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (OnClickListener) null);
        updateTitle();
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    private void updateTitle() {
        if (showTitle) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            setTitle(DateFormat.getDateInstance(DateFormat.LONG).format(calendar.getTime()));
        } else {
            setTitle(" ");
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && callback != null) {
            datePicker.clearFocus();
            callback.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
                    datePicker.getDayOfMonth());
        }
    }
}
