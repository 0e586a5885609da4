/*
 * Passes its type on and keeps ChoiceQuestionLogic's option matching unchanged.
 */
package com.calrelor.coreext.data.logic;

public class DropdownQuestionLogic extends ChoiceQuestionLogic {
    public DropdownQuestionLogic(final String type) {
        super(type);
    }
}
