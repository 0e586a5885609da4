package com.calrelor.nre.data.field;

import java.util.List;

public interface MaxDiffField extends Field {
    List<String> getColChoices();
    /**
     * The sets of row choices shown for the respondent's variant.
     */
    List<List<String>> getVariableRowChoices();
}
