/*
 * An NPS field that gives header text for the left and right ends.
 */
package com.calrelor.nre.data.field;

public interface NPSField extends Field {
    String getLeftHeader();

    String getRightHeader();
}
