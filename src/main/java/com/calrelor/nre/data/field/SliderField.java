/*
 * A slider question with an integer range, a start point, a step size, three labels and a flag for
 * showing numeric entry.
 */
package com.calrelor.nre.data.field;

public interface SliderField extends Field {
    String getLeftLabel();

    String getCenterLabel();

    String getRightLabel();

    int getMinRange();

    int getMaxRange();

    int getStartPosition();

    int getStepSize();

    boolean isNumericInputVisible();
}
