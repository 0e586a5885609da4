/*
 * Adds per-row "other" text, keyed by row index, to the other-choice input. getInput returns null
 * for objects without this interface, or when CollectionUtils reports the row map empty.
 */
package com.calrelor.nre.data.input;

import java.util.Collection;
import java.util.Map;

import app.render.CollectionUtils;

public interface OtherChoiceRowInput extends OtherChoiceInput {

	Map<Integer, String> getRowOtherInput();

	void setRowOtherInput(Map<Integer, String> rowOtherInput);

	static OtherChoiceRowInput get(Object object) {
		return object instanceof OtherChoiceRowInput
				? (OtherChoiceRowInput) object
				: null;
	}

	static Collection<String> getInput(Object object) {
		if (object instanceof OtherChoiceRowInput) {
			Map<Integer, String> inputs = ((OtherChoiceRowInput) object).getRowOtherInput();
			// values() is the map's live view, so later changes to the row map show through the
			// returned collection.
			return CollectionUtils.isEmptyMap(inputs) ? null : inputs.values();
		}
		return null;
	}

}
