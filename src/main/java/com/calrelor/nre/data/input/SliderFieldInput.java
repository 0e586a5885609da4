/*
 * A slider answer stored as an int and also readable as text through TextInputCapable.
 */
package com.calrelor.nre.data.input;

public interface SliderFieldInput extends FieldInput, TextInputCapable {
    int getInput();

    void setInput(int input);
}
