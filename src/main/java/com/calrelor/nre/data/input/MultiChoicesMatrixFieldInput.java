/*
 * A matrix answer that maps each integer row key to a set of chosen integers.
 */
package com.calrelor.nre.data.input;

import java.util.Map;
import java.util.Set;

public interface MultiChoicesMatrixFieldInput extends FieldInput {
    Map<Integer, Set<Integer>> getInput();

    void setInput(Map<Integer, Set<Integer>> input);
}
