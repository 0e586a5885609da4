/*
 * A choice field whose options are given as a list of tag strings.
 */
package com.calrelor.nre.data.field;

import java.util.List;

public interface SingleChoiceField extends Field {
    List<String> getChoiceTags();
}
