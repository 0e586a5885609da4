/*
 * A matrix field whose rows and columns are given as string lists.
 */
package com.calrelor.nre.data.field;

import java.util.List;

public interface MultiChoicesMatrixField extends Field {
    List<String> getRowChoices();

    List<String> getColChoices();
}
