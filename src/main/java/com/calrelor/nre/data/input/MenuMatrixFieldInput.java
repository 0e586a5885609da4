/*
 * A menu matrix answer held as nested integer maps, which setInput replaces whole.
 */
package com.calrelor.nre.data.input;

import java.util.Map;

public interface MenuMatrixFieldInput extends FieldInput {
    Map<Integer, Map<Integer, Integer>> getInput();

    void setInput(Map<Integer, Map<Integer, Integer>> input);
}
