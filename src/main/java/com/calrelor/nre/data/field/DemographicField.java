package com.calrelor.nre.data.field;

import java.util.List;
import java.util.Set;

public interface DemographicField extends Field {
    List<String> getChoices();

    /**
     * Indices of the rows that must be filled.
     */
    Set<Integer> getRequiredIndices();

    /**
     * Row shown as a state dropdown, or -1.
     */
    int getStateDropdownIndex();
}
