/*
 * An answer that holds one chosen option as an int, read and replaced whole.
 */
package com.calrelor.nre.data.input;

public interface ChoiceFieldInput extends FieldInput {
    int getInput();

    void setInput(int input);
}
