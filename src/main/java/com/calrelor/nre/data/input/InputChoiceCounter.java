package com.calrelor.nre.data.input;

/**
 * An input that holds a countable number of chosen options.
 */
public interface InputChoiceCounter {
    int getInputChoiceCount();

    /**
     * 0 for no input; an input that counts no choices counts 1 when it is not empty.
     */
    static int getCount(Object input) {
        if (input instanceof InputChoiceCounter) {
            return ((InputChoiceCounter) input).getInputChoiceCount();
        }
        return input instanceof FieldInput && !((FieldInput) input).isEmpty() ? 1 : 0;
    }
}
