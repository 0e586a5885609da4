/*
 * Dropdown question: a SingleChoiceQuestion tagged as DropdownField, with no state of its own.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.nre.data.field.DropdownField;

public class DropdownQuestion extends SingleChoiceQuestion implements DropdownField {
    public DropdownQuestion(String id) {
        super(id);
    }
}
