/*
 * Dropdown answer that inherits all single-choice storage and index mapping from ChoiceAnswer.
 */
package com.calrelor.coreext.data.answer;

import com.calrelor.nre.data.input.DropdownFieldInput;

public class DropdownAnswer extends ChoiceAnswer implements DropdownFieldInput {

    public DropdownAnswer(String type) {
        super(type);
    }

}
