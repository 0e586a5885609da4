/*
 * A ranking answer held as an integer-to-integer map, replaced whole by setInput.
 */
package com.calrelor.nre.data.input;

import java.util.Map;

public interface RankingFieldInput extends FieldInput {
    Map<Integer, Integer> getInput();

    void setInput(Map<Integer, Integer> input);
}
