/*
 * An NPS answer stored as a single int.
 */
package com.calrelor.nre.data.input;

public interface NPSFieldInput extends FieldInput {
    int getInput();

    void setInput(int input);
}
