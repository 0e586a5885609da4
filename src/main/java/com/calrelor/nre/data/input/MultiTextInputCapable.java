package com.calrelor.nre.data.input;

import java.util.Map;

/**
 * An input with one text value per row.
 */
public interface MultiTextInputCapable {
    Map<Integer, String> getInputTexts();

    static Map<Integer, String> getInput(Object input) {
        return input instanceof MultiTextInputCapable ? ((MultiTextInputCapable) input).getInputTexts() : null;
    }
}
