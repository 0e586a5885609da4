/*
 * Configuration of a field's "other" option. get fetches it from any Capable object and returns
 * null otherwise, and asChoice treats a missing option as false.
 */
package com.calrelor.nre.data.field;

public interface OtherChoice {

	interface Capable {
		OtherChoice getOtherChoice();
	}

	String getId();

	String getTitle();

	boolean asChoice();

	boolean applyAllRows();

	int getLineCount();

	int getCharacterCount();

	static OtherChoice get(Object value) {
		return value instanceof Capable
				? ((Capable) value).getOtherChoice()
				: null;
	}

	static boolean asChoice(OtherChoice otherChoice) {
		return otherChoice != null && otherChoice.asChoice();
	}

}
