/*
 * A field type that adds no members beyond Field.
 */
package com.calrelor.nre.data.field;

public interface DisplayTextField extends Field {
}
