/*
 * A dropdown answer that keeps ChoiceFieldInput's single int and adds no members.
 */
package com.calrelor.nre.data.input;

public interface DropdownFieldInput extends ChoiceFieldInput {
}
