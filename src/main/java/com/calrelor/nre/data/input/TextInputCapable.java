package com.calrelor.nre.data.input;

/**
 * An input with one text value.
 */
public interface TextInputCapable {
    String getInputText();

    static String getInput(Object input) {
        return input instanceof TextInputCapable ? ((TextInputCapable) input).getInputText() : null;
    }
}
