/*
 * Reads slider settings from an SmQuestion in init. The range and an optional range constraint
 * come from validation. Step size, start position, numeric-input visibility and labels come from
 * display options, and the getters return the stored values. The start position is compared with
 * the range, so the validation block must run first.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.constraint.ConstraintConfig;
import com.calrelor.coreext.data.constraint.ConstraintHelper;
import com.calrelor.coreext.data.model.SmQuestion;
import com.calrelor.nre.data.field.SliderField;

import app.render.BooleanUtils;
import app.render.CollectionUtils;

public class SliderQuestion
        extends InputQuestion
        implements SliderField {

    /**
     * Encoded as -1 at the minimum, 1 at the maximum and 0 anywhere else.
     */
    int startPosition;
    int minRange;
    int maxRange;
    int stepSize;

    String leftLabel;
    String centerLabel;
    String rightLabel;

    boolean numericInputVisible;

    public SliderQuestion(String id) {
        super(id);
    }

    @Override
    public String getCenterLabel() {
        return centerLabel;
    }

    @Override
    public String getLeftLabel() {
        return leftLabel;
    }

    @Override
    public int getMaxRange() {
        return maxRange;
    }

    @Override
    public int getMinRange() {
        return minRange;
    }

    @Override
    public String getRightLabel() {
        return rightLabel;
    }

    @Override
    public int getStartPosition() {
        return startPosition;
    }

    @Override
    public int getStepSize() {
        return stepSize;
    }

    @Override
    public Question init(SmQuestion source) {
        super.init(source);

        {
            SmQuestion.SmValidation sv = source.validation;
            if (sv != null) {
                // Missing bounds default to 0 and 100, and non-integer text throws
                // NumberFormatException. Without any validation both fields stay 0.
                minRange = sv.min != null ?
                        Integer.parseInt(sv.min) :
                        0;
                maxRange = sv.max != null ?
                        Integer.parseInt(sv.max) :
                        100;

                if (BooleanUtils.toBoolean(sv.enabled)) {
                    String text = sv.text;
                    if (text != null) {
                        // Fills the message placeholders with the parsed range; with range 10 to
                        // 50, "from {0} to {1}" becomes "from 10 to 50".
                        text = text.replace("{0}", minRange + "").replace("{1}", maxRange + "");
                    }
                    addConstraint(ConstraintHelper.makeConstraint(ConstraintConfig.SliderRange, text));
                }
            }
        }

        // Visible by default; only an optionSet containing hide_numeric_input turns it off.
        numericInputVisible = true;
        {
            SmQuestion.SmDisplayOptions displayOptions = source.displayOptions;
            if (displayOptions != null) {
                if (displayOptions.customOptions != null) {
                    // The default of 1 applies only when customOptions exists; otherwise stepSize
                    // stays 0.
                    stepSize = displayOptions.customOptions.stepSize != null ?
                            displayOptions.customOptions.stepSize :
                            1;
                    if (displayOptions.customOptions.startingPosition != null) {
                        // With range 0 to 100, a starting position of 0 gives -1, 100 gives 1 and
                        // 50 gives 0. Without a starting position the field keeps its prior value.
                        if (displayOptions.customOptions.startingPosition == minRange) {
                            startPosition = -1;
                        } else if (displayOptions.customOptions.startingPosition == maxRange) {
                            startPosition = 1;
                        } else {
                            startPosition = 0;
                        }
                    }

                    if (!CollectionUtils.isEmptyCollection(displayOptions.customOptions.optionSet)) {
                        boolean isNumericInputVisible = !displayOptions.customOptions.optionSet.contains(
                                "hide_numeric_input");
                        numericInputVisible = isNumericInputVisible;
                    }
                }

                // Missing side labels default to "0" and "100" whatever the actual range is.
                leftLabel = displayOptions.leftLabel == null ?
                        "0" :
                        displayOptions.leftLabel;
                centerLabel = displayOptions.middleLabel;
                rightLabel = displayOptions.rightLabel == null ?
                        "100" :
                        displayOptions.rightLabel;
            }
        }
        return this;
    }

    @Override
    public boolean isNumericInputVisible() {
        return numericInputVisible;
    }
}
