/*
 * Slider question panel that keeps a SeekBar, an optional numeric text field and a reset button in
 * step with one SliderFieldInput. bindField wires the views and installs the listeners. The seek
 * bar and the text field each write to the input and echo into each other, and the fromUser check
 * and lastValue keep those echoes from being reported twice. Values map to progress as a 0–100
 * percentage of the field's range, and Integer.MIN_VALUE in the input stands for no answer.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import javax.inject.Inject;

import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.field.SliderField;
import com.calrelor.nre.data.input.FieldInput;
import com.calrelor.nre.data.input.SliderFieldInput;

import com.calrelor.rewards.R;

import app.nre.injection.NreComponentHolder;

import app.survey.ThemeProvider;

import app.logging.Logger2;

import app.richtext.HtmlTextFormatter;

import app.render.TextStyler;

public class SliderPanel extends LinearLayoutCompat implements FieldPanel, FieldEditText.ErrorStateListener {

    @Inject HtmlTextFormatter textRenderer;
    @Inject ThemeProvider theme;
    @Inject TextStyler inputBinder;
    @Inject EditTextCoordinator inputController;
    @Inject javax.inject.Provider stateProvider;


    private SliderField sliderField;
    private SliderFieldInput sliderInput;
    private FieldEditText valueEditText;
    private SeekBar seekBar;
    private ImageView resetButton;
    private View numericContainer;
    /**
     * Max range minus min range, held as a float so the percentage maths divides fractionally; it
     * is set in bindField.
     */
    private float rangeSize;
    /**
     * Value the seek bar has just written into the text field, so the text watcher can skip
     * reporting it again; Integer.MIN_VALUE means none.
     */
    private int lastValue = Integer.MIN_VALUE;

    public SliderPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection runs in the constructor so the @Inject fields are set before bindField uses
        // them.
        injectDependencies();
    }

    protected void injectDependencies() {
        NreComponentHolder.Instance.getVisitor(getContext()).visitSliderPanel(this);
    }

    /**
     * Maps a value to 0–100 progress: with range 10 to 50 (rangeSize 40), value 30 gives (20 / 40)
     * * 100 = 50.
     */
    int valueToProgress(int inputValue) {
        return Math.round(((inputValue - sliderField.getMinRange()) / rangeSize) * 100f);
    }

    /**
     * Inverse of valueToProgress: with range 10 to 50, progress 25 gives round(10 + 40 * 0.25) =
     * 20.
     */
    int progressToValue(int progress) {
        return Math.round(sliderField.getMinRange() + rangeSize * (progress / 100f));
    }

    /**
     * Rounds to the nearest multiple of stepSize counted from zero, then clamps to the range. With
     * step 5, 23 gives round(4.6) * 5 = 25; with min 12, the value 12 snaps to 10 and is clamped
     * back to 12.
     */
    private int snapValue(int val, int stepSize, int minRange, int maxRange) {
        int stepValue = ((int) Math.round(val / (double) stepSize)) * stepSize;
        return Math.min(Math.max(stepValue, minRange), maxRange);
    }

    @Override
    public void showConstraintError(ConstraintError error) {
        inputController.applyError(error);
        // Once the error clears on a stepped slider, the text is rewritten from the stored input,
        // which holds the snapped value: with step 5, a typed 23 shows as 25.
        if (error == null && valueEditText != null && sliderField.getStepSize() > 1 && !sliderInput.isEmpty()) {
            valueEditText.setText(sliderInput.getInput() + "");
        }
    }

    @Override
    public boolean onErrorStateChange(boolean hasError) {
        // An error shows the pressed drawable around the number field; otherwise the key drawable
        // is shown.
        numericContainer.setBackground(!hasError ?
                theme.getKeyDrawable() : theme.getPressedDrawable());
        return false;
    }

    @Override
    public void bindField(PanelCallback panelCallback, Field field, FieldInput state) {
        sliderField = (SliderField) field;
        sliderInput = (SliderFieldInput) state;
        // Must be set before valueToProgress is used below.
        rangeSize = sliderField.getMaxRange() - sliderField.getMinRange();

        seekBar = (SeekBar) findViewById(R.id.slider_seek_bar);
        seekBar.setProgressDrawable(theme.getLabelDrawable());
        seekBar.setThumb(theme.getNextDrawable());

        valueEditText = (FieldEditText) findViewById(R.id.slider_value_input);
        inputController.addText(valueEditText);
        valueEditText.setListener(this);

        inputBinder.applyStyle(valueEditText, theme.getLinkStyle(), theme.getStyleFor(theme.getLinkStyle()));
        numericContainer = findViewById(R.id.slider_value_container);
        // Hiding the container leaves the text field bound, so seek bar moves still write into it.
        if (!sliderField.isNumericInputVisible()) {
            numericContainer.setVisibility(GONE);
        }

        resetButton =  (ImageView) (findViewById(R.id.slider_reset_button));
        resetButton.setBackground(theme.getSeparatorDrawable());

        TextView leftLabel = (TextView) findViewById(R.id.slider_left_label);
        textRenderer.setHtml(leftLabel, sliderField.getLeftLabel(), theme.getFontStyle());

        TextView middleLabel = (TextView) findViewById(R.id.slider_center_label);
        textRenderer.setHtml(middleLabel, sliderField.getCenterLabel(), theme.getFontStyle());

        TextView rightLabel = (TextView) findViewById(R.id.slider_right_label);
        textRenderer.setHtml(rightLabel, sliderField.getRightLabel(), theme.getFontStyle());

        // The initial state is applied before the listeners are attached, so these setText and
        // setProgress calls report nothing.
        if (!sliderInput.isEmpty()) {
            int progress = valueToProgress(sliderInput.getInput());
            seekBar.setProgress(progress);
            valueEditText.setText(sliderInput.getInput() + "");
        } else {
            resetUi(true);
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls, such as those from the text watcher and resetUi,
                // are ignored here so they do not loop back.
                if (!fromUser) {
                    return;
                }
                int value = progressToValue(progress);
                if (sliderField.getStepSize() > 1) {
                    value = snapValue(value, sliderField.getStepSize(), sliderField.getMinRange(), sliderField.getMaxRange());
                }
                sliderInput.setInput(value);
                // Set before setText, so the text watcher that runs on that setText sees the same
                // value and does not report it again.
                lastValue = value;
                valueEditText.setText(value + "");
                resetButton.setVisibility(VISIBLE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // intentionally blank
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The change is reported once, when the drag ends, rather than on every progress
                // step.
                panelCallback.onFieldChanged(sliderField, sliderInput);
            }
        });

        valueEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // intentionally blank
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // intentionally blank
            }

            @Override
            public void afterTextChanged(Editable editable) {
                inputController.clearError(valueEditText);
                String input = editable.toString().trim();
                try {
                    // Empty text maps to Integer.MIN_VALUE, the no-answer marker; unparsable text
                    // such as "-" or "12a" throws and is only logged.
                    int value = TextUtils.isEmpty(input) ? Integer.MIN_VALUE : Integer.parseInt(input);

                    if (value != Integer.MIN_VALUE) {
                        int progress = 0;
                        // Out-of-range values keep progress 0 and are stored unsnapped: with range
                        // 0 to 100, typing 150 parks the bar at 0 and stores 150.
                        if (value >= sliderField.getMinRange() && value <= sliderField.getMaxRange()) {
                            if (sliderField.getStepSize() > 1) {
                                value = snapValue(value, sliderField.getStepSize(), sliderField.getMinRange(), sliderField.getMaxRange());
                            }
                            progress = valueToProgress(value);
                        }

                        seekBar.setProgress(progress);
                        // Skips a value just written by the seek bar listener, which has already
                        // stored it.
                        if (value != lastValue) {
                            sliderInput.setInput(value);
                            panelCallback.onFieldChanged(sliderField, sliderInput);
                            resetButton.setVisibility(VISIBLE);
                        }
                    } else {
                        // Passes false so the text is not cleared again, which would re-enter this
                        // watcher.
                        resetUi(false);
                        sliderInput.setInput(Integer.MIN_VALUE);
                        panelCallback.onFieldChanged(sliderField, sliderInput);
                    }
                } catch (NumberFormatException e) {

                    Logger2.e(e, "bad input: " + input);
                } finally {
                    // Clearing lastValue after every change means only the one echoed setText is
                    // skipped.
                    lastValue = Integer.MIN_VALUE;
                }
            }
        });

        resetButton.setOnClickListener(view -> {
            onResetClicked(panelCallback, view);
        });
    }

    private void onResetClicked(PanelCallback panelCallback, View view) {
        // resetUi(true) clears the text, which also runs the text watcher's empty-input branch
        // before the input is cleared here.
        resetUi(true);
        sliderInput.setInput(Integer.MIN_VALUE);
        panelCallback.onFieldChanged(sliderField, sliderInput);
    }

    private void resetUi(boolean updateTextField) {
        // Start position -1, 0 or 1 puts the bar at 0, 50 or 100; any other value leaves the
        // progress unchanged.
        switch (sliderField.getStartPosition()) {
            case -1:
                seekBar.setProgress(0);
                break;
            case 0:
                seekBar.setProgress(50);
                break;
            case 1:
                seekBar.setProgress(100);
                break;
        }
        if (updateTextField) {
            valueEditText.setText("");
        }
        resetButton.setVisibility(INVISIBLE);
    }

    public View getKeyboardFocusView() {
        // Always null: this panel names no view to take keyboard focus.
        return null;
    }
}
