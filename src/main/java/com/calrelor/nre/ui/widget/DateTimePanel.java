/*
 * Turns a date/time field into one row per choice, each with a date button, a time button or both,
 * depending on the field. bind resets the views and the shared field, input and format state. It
 * builds one picker dialog per button, preset to the stored value or to the current time. A pick
 * goes through a small callback into saveInput, which merges it with the row's stored value,
 * writes the map back to the input and notifies the host. The button label is then reformatted
 * with the formats made in bind, so bind must run before any pick.
 */
package com.calrelor.nre.ui.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.calrelor.nre.data.Localizable;
import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.field.DateTimeField;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.DateTimeFieldInput;
import com.calrelor.nre.data.input.DateTimeFieldInput.DateTime;
import com.calrelor.nre.data.input.FieldInput;
import com.calrelor.nre.ui.activity.DocumentScreen;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.survey.ThemeProvider;

import app.nre.injection.NreComponentHolder;

import app.richtext.HtmlTextFormatter;

import app.render.CollectionUtils;

import javax.inject.Provider;

import com.calrelor.rewards.R;

public class DateTimePanel extends LinearLayout implements FieldWidget {

    ThemeProvider resources;
    Provider activity;
    DocumentScreen screen;
    Context context;
    HtmlTextFormatter textFormatter;
    Handler handler;

    /**
     * Set on every bind and read by saveInput, so each callback writes to the field bound last.
     */
    private DateTimeField dateField;
    private DateTimeFieldInput dateTimeInput;

    /**
     * Created in bind from the configuration locale; updateDateButton and updateTimeButton fail if
     * called before it.
     */
    private SimpleDateFormat timeFormat;
    private SimpleDateFormat dateFormat;

    public DateTimePanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        inject();
    }

    /**
     * Both date callbacks pass -1 for hour and minute, so saveInput keeps any stored time.
     */
    private void onSpinnerDateSet(final FieldWidgetHost host, final int rowIndex, Button button, DatePicker spinnerDatePicker, int year, int month, int day) {
        saveInput(host, rowIndex, year, month, day, -1, -1);
        updateDateButton(button, year, month, day);
    }

    private static void showSpinnerDialog(AlertDialog dialog, View view) {
        dialog.show();
    }

    private void onDatePicked(final FieldWidgetHost host, final int rowIndex, final Button button, android.widget.DatePicker datePicker, int y, int m, int d) {
        saveInput(host, rowIndex, y, m, d, -1, -1);
        updateDateButton(button, y, m, d);
    }

    private static void showDialog(Dialog dialog, View v) {
        dialog.show();
    }

    /**
     * Passes -1 for the date parts, so the stored date of the row survives a time pick.
     */
    private void onTimePicked(final FieldWidgetHost host, final int rowIndex, final Button button, TimePicker timePicker, int h, int m) {
        saveInput(host, rowIndex, -1, -1, -1, h, m);
        updateTimeButton(button, h, m);
    }

    private static void showTimeDialog(TimePickerDialog dialog, View v) {
        dialog.show();
    }

    // -1 marks a part that was not picked; it is taken over from the stored value
    private void saveInput(final FieldWidgetHost host, int rowIndex, int y, int m, int d, int h, int min) {
        // A missing map is replaced by a new one, which setInput stores, so the first pick creates
        // the input.
        Map<Integer, DateTime> input = dateTimeInput.getInput();
        if (input == null) {
            input = new HashMap<Integer, DateTime>();
        }

        DateTime oldDateTime = input.get(rowIndex);
        if (oldDateTime != null) {
            // The date is copied only when none was picked and one is stored. Example: picking
            // 14:05 on a row that already has a date stores that same date together with Time(14,
            // 5, 0).
            if (y == -1 && oldDateTime.date != null) {
                y = oldDateTime.date.year;
                m = oldDateTime.date.month;
                d = oldDateTime.date.day;
            }
            if (h == -1 && min == -1 && oldDateTime.time != null) {
                h = oldDateTime.time.hour;
                min = oldDateTime.time.minute;
            }
        }

        // A part still at -1 after merging stays null. A time-only pick on an empty row therefore
        // gives a DateTime with a null date.
        DateTime.Date date = (y == -1) ? null : new DateTime.Date(y, m, d);
        DateTime.Time time = (h == -1 && min == -1) ? null : new DateTime.Time(h, min, 0);

        DateTime dateTime = new DateTime(date, time);
        // The whole row entry is replaced, keyed by row index, then the host is told about the
        // change.
        input.put(rowIndex, dateTime);
        dateTimeInput.setInput(input);
        host.onFieldChanged(dateField, dateTimeInput);
    }

    @Override
    public void showConstraintError(ConstraintError error) {

    }

    public View getKeyboardFocusView() {
        return null;
    }

    @Override
    public void bind(final FieldWidgetHost host, Field field, FieldInput fieldInput) {
        // Clears previous rows so that rebinding does not append duplicates.
        removeAllViews();
        dateField = (DateTimeField) field;
        dateTimeInput = (DateTimeFieldInput) fieldInput;
        List<String> choices = dateField.getChoices();
        Map<Integer, DateTime> userInput = dateTimeInput.getInput();
        Localizable localizable = Localizable.get(screen.getDocument());

        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        Locale loc = config.locale;
        timeFormat = new SimpleDateFormat("hh:mm a", loc);
        // The date pattern comes from the field's own format, and the time pattern is fixed at
        // 12-hour with an AM/PM marker.
        dateFormat = new SimpleDateFormat(dateField.getDateFormat().getFormat(), loc);

        for (int rowIndex = 0; rowIndex < choices.size(); rowIndex++) {
            String choiceHtml = choices.get(rowIndex);
            // Inflating with attach true returns the parent, so the new row is taken as the last
            // child.
            host.getInflater().inflate(getDateTimeContainerLayoutId(), this, true);
            View rowView = getChildAt(getChildCount() - 1);
            TextView choiceView = (TextView) rowView.findViewById(R.id.choice_text);
            textFormatter.setHtml(choiceView, choiceHtml, resources.getDisabledStyle());
            Button dateButton = (Button) rowView.findViewById(R.id.date_button);
            Button timeButton = (Button) rowView.findViewById(R.id.time_button);

            Calendar calendar = Calendar.getInstance();

            // Rows without stored input start their dialogs at the current date and time from the
            // Calendar. Calendar months are 0-based, and the dialogs and updateDateButton use the
            // same numbering.
            boolean hasInput = !CollectionUtils.isEmptyMap(userInput) &&
                    userInput.containsKey(rowIndex);

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int date = calendar.get(Calendar.DATE);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            boolean hasGoodDateInput = false;
            boolean hasGoodTimeInput = false;
            // Only parts that are actually stored set the good-input flags; a stored entry with a
            // null date still gets a date hint.
            if (hasInput) {
                DateTime dateTime = userInput.get(rowIndex);
                if (dateTime != null) {
                    if (dateTime.date != null) {
                        year = dateTime.date.year;
                        month = dateTime.date.month;
                        date = dateTime.date.day;
                        updateDateButton(dateButton, year, month, date);
                        hasGoodDateInput = true;
                    }
                    if (dateTime.time != null) {
                        hour = dateTime.time.hour;
                        minute = dateTime.time.minute;
                        updateTimeButton(timeButton, hour, minute);
                        hasGoodTimeInput = true;
                    }
                }
            }

            final int index = rowIndex;
            if (dateField.hasDateInfo()) {
                dateButton.setVisibility(VISIBLE);
                dateButton.setCompoundDrawables(null, null,
                        resources.getProgressDrawable(), null);

                // Spinner mode builds an AlertDialog through the builder and reports it to
                // onDateDialogCreated. Platform mode builds a DatePickerDialog and reports it to
                // onDialogCreated.
                if (useSpinnerDatePicker()) {

                    // Each dialog is built once per bind, so its preset values are fixed when bind
                    // runs.
                    final AlertDialog dateDialog = new SpinnerDatePickerDialogBuilder()
                            .context(getContext())
                            .callback((spinnerDatePicker, pickedYear, pickedMonth, pickedDay) ->
                                    onSpinnerDateSet(host, index, dateButton, spinnerDatePicker, pickedYear, pickedMonth, pickedDay))
                            .dialogTheme(getDateDialogThemeId())
                            .showTitle(true)
                            .showDaySpinner(true)
                            .defaultDate(year, month, date)
                            .build();

                    onDateDialogCreated(dateDialog);
                    dateButton.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            showSpinnerDialog(dateDialog, v);
                        }
                    });
                } else {
                    final Dialog dateDialog = new DatePickerDialog(getContext(),
                            getDateDialogThemeId(),
                            new android.app.DatePickerDialog.OnDateSetListener() {

                                public void onDateSet(android.widget.DatePicker datePicker, int y, int m, int d) {
                                    onDatePicked(host, index, dateButton, datePicker, y, m, d);
                                }
                            },
                            year,
                            month,
                            date);

                    onDialogCreated(dateDialog);

                    dateButton.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            showDialog(dateDialog, v);
                        }
                    });
                }
                // Without a stored date the button shows a hint for the field's order:
                // month-day-year for MonthDayYear, day-month-year for every other format. Without
                // a Localizable, the button keeps its inflated text.
                if (hasGoodDateInput) {
                    updateDateButton(dateButton, year, month, date);
                } else {
                    if (null != localizable) {
                        DateTimeField.DateFormat d = dateField.getDateFormat();
                        String hint = (d == DateTimeField.DateFormat.MonthDayYear) ?
                                localizable.getMonthDayYearHint() :
                                localizable.getDayMonthYearHint();
                        dateButton.setText(hint);
                    }
                }
            }
            if (dateField.hasTimeInfo()) {
                timeButton.setVisibility(VISIBLE);
                final Dialog timeDialog;
                timeButton.setCompoundDrawables(null, null,
                        resources.getSelectedDrawable(), null);

                // The last argument false opens the picker in 12-hour mode, matching timeFormat.
                timeDialog = new TimePickerDialog(getContext(),
                        getTimeDialogThemeId(),
                        new TimePickerDialog.OnTimeSetListener() {

                            public void onTimeSet(TimePicker timePicker, int h, int m) {
                                onTimePicked(host, index, timeButton, timePicker, h, m);
                            }
                        },
                        hour,
                        minute,
                        false);

                onDialogCreated(timeDialog);

                timeButton.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        showTimeDialog((TimePickerDialog) timeDialog, v);
                    }
                });

                if (hasGoodTimeInput) {
                    updateTimeButton(timeButton, hour, minute);
                } else {
                    if (null != localizable) {
                        timeButton.setText(localizable.getTimeHint());
                    }
                }
            }

            // Both hooks run for every row, even when the field hides one of the buttons.
            onDateButtonCreated(dateButton);
            onTimeButtonCreated(timeButton);
        }
    }

    /**
     * Example: year, month 0, day 5 with a "dd/MM/yyyy" format gives "05/01/" followed by the
     * year, because the month is 0-based.
     */
    private void updateDateButton(Button dateButton, int year, int month, int date) {
        Calendar c = new GregorianCalendar(year, month, date);
        dateButton.setText(dateFormat.format(c.getTime()));
    }

    /**
     * Only hour and minute matter, since the date parts are zero. Hour 14, minute 5 formats as
     * "02:05 PM" in an English locale.
     */
    private void updateTimeButton(Button timeButton, int hour, int minute) {
        Calendar c = new GregorianCalendar(0, 0, 0, hour, minute);
        timeButton.setText(timeFormat.format(c.getTime()));
    }

    /**
     * Theme 0 lets the platform DatePickerDialog use the context's default dialog theme; only the
     * spinner dialog gets the custom style.
     */
    protected int getDateDialogThemeId() {
        return useSpinnerDatePicker() ? R.style.date_picker_dialog_theme : 0;
    }

    protected int getTimeDialogThemeId() {
        return 0;
    }

    protected int getDateTimeContainerLayoutId() {
        return R.layout.date_time_container;
    }

    /**
     * Empty hooks that subclasses override to restyle buttons or dialogs after they are created.
     */
    protected void onDateButtonCreated(Button dateButton) {

    }

    protected boolean useSpinnerDatePicker() {
        return true;
    }

    protected void onTimeButtonCreated(Button timeButton) {

    }

    protected void onDateDialogCreated(AppCompatDialog dateDialog) {

    }

    protected void onDialogCreated(Dialog dialog) {

    }

    protected void inject() {
        NreComponentHolder.Instance.getVisitor(getContext()).visitDateTimePanel(this);
    }

}
