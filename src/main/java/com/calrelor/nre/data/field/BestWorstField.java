package com.calrelor.nre.data.field;

import java.util.List;

public interface BestWorstField extends Field {
    List<String> getRowChoices();

    List<String> getColChoices();
}
