/*
 * A text field type that carries a list of choice strings.
 */
package com.calrelor.nre.data.field;

import java.util.List;

public interface MultiTextsField extends Field {
    List<String> getChoices();
}
