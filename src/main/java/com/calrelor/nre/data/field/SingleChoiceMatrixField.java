package com.calrelor.nre.data.field;

import java.util.List;

public interface SingleChoiceMatrixField extends Field {
    List<String> getRowChoices();

    List<String> getColChoices();
    /**
     * Each column may be used by one row only.
     */
    boolean isRankingForced();
}
