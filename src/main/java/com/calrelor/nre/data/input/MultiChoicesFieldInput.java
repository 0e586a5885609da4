/*
 * A multi-select answer held as an integer set, so each value appears only once.
 */
package com.calrelor.nre.data.input;

import java.util.Set;

public interface MultiChoicesFieldInput extends FieldInput {
    Set<Integer> getInput();

    void setInput(Set<Integer> input);
}
