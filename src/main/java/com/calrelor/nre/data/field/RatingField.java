/*
 * A rating field that describes how its icons are drawn and labelled, and whether N/A is offered.
 */
package com.calrelor.nre.data.field;

import java.util.List;

public interface RatingField extends Field {
    String getColor();

    String getDisplayType();

    int getIconCount();

    List<String> getLabels();

    boolean hasLabels();

    boolean hasNA();
}
