/*
 * Input state for a field's "other" option: whether it is selected, plus its typed text. Both
 * static helpers return null for objects that do not implement this interface.
 */
package com.calrelor.nre.data.input;

public interface OtherChoiceInput {

	boolean isOtherSelected();

	String getOtherInput();

	void setOtherSelected(boolean otherSelected);

	void setOtherInput(String input);

	static OtherChoiceInput get(Object object) {
		return object instanceof OtherChoiceInput
				? (OtherChoiceInput) object
				: null;
	}

	static String getInput(Object object) {
		return object instanceof OtherChoiceInput
				? ((OtherChoiceInput) object).getOtherInput()
				: null;
	}

}
