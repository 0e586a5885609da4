/*
 * A ranking field with separate row and rank choice lists and an N/A flag.
 */
package com.calrelor.nre.data.field;

import java.util.List;

public interface RankingField extends Field {
    Choices getChoices();

    boolean hasNa();

    interface Choices {
        List<String> forRow();

        List<String> forRank();
    }
}
