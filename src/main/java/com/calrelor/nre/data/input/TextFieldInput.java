/*
 * A text answer string, also exposed through TextInputCapable's getInputText.
 */
package com.calrelor.nre.data.input;

public interface TextFieldInput extends FieldInput, TextInputCapable {
    String getInput();

    void setInput(String input);
}
