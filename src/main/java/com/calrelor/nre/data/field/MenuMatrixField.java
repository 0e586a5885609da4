/*
 * A matrix field with row and column strings and a list of dropdown entries for each column.
 */
package com.calrelor.nre.data.field;

import java.util.List;

public interface MenuMatrixField extends Field {
    List<String> getRowChoices();

    List<String> getColChoices();
    /**
     * Dropdown entries per column.
     */
    List<List<String>> getColDropdownChoices();
}
