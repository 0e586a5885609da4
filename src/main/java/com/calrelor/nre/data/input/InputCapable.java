package com.calrelor.nre.data.input;

/**
 * A field that takes an answer.
 */
public interface InputCapable {
    boolean isInputRequired();

    String getRequiredErrorMessage();

    static boolean isRequired(Object field) {
        return field instanceof InputCapable && ((InputCapable) field).isInputRequired();
    }
}
