/*
 * A single-choice field type that adds no members.
 */
package com.calrelor.nre.data.field;

public interface DropdownField extends SingleChoiceField {
}
