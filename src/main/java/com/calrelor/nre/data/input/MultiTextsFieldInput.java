/*
 * Multiple text answers keyed by integer, also exposed through MultiTextInputCapable.
 */
package com.calrelor.nre.data.input;

import java.util.Map;

public interface MultiTextsFieldInput extends FieldInput, MultiTextInputCapable {
    Map<Integer, String> getInput();

    void setInput(Map<Integer, String> input);
}
