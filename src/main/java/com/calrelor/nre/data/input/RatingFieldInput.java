/*
 * A rating answer held as a single int value.
 */
package com.calrelor.nre.data.input;

public interface RatingFieldInput extends FieldInput {
    int getInput();

    void setInput(int input);
}
