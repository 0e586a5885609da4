/*
 * Checks that each required sub-field of a demographic field has non-empty input, and reports
 * which indices are missing.
 */
package com.calrelor.coreext.data.constraint;

import android.text.TextUtils;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.field.DemographicField;
import com.calrelor.nre.data.input.DemographicFieldInput;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.logging.Logger2;

import app.render.CollectionUtils;

public class DemographicConstraint extends QuestionConstraint {

	public DemographicConstraint() {
		super(ConstraintConfig.Demographic.type);
	}

	@Override
	public ConstraintError validate(QuestionConstraintContext context, Answer answer) {
		// Assumes the context's field is a DemographicField and the answer a
		// DemographicFieldInput; anything else throws ClassCastException.
		final DemographicField field = (DemographicField) context.getField();
		final Map<Integer, String> input = ((DemographicFieldInput) answer).getInput();
		final Set<Integer> requiredIndices = field.getRequiredIndices();
		// With blank input and at least one required index, every required index is reported at
		// once.
		if (CollectionUtils.isBlankMap(input) && !requiredIndices.isEmpty()) {
			return ConstraintError.make(getErrorMessage(),
					ConstraintError.Type.requiredList(requiredIndices),
					getType());
		}
		// When nothing is required, a null input reaches here and passes.
		if (input != null) {
			final Set<Integer> errorIndices = new HashSet<>();
			// For example, required indices {0, 2} with input {0:"a", 2:""} report {2}. A key
			// missing from the map counts as empty too, and null indices are skipped.
			for (Integer requiredIndex : requiredIndices) {
				if (requiredIndex != null && TextUtils.isEmpty(input.get(requiredIndex))) {
					Logger2.log("empty input but required input index: " + requiredIndex);
					errorIndices.add(requiredIndex);
				}
			}
			if (!errorIndices.isEmpty()) {
				return ConstraintError.make(getErrorMessage(),
						ConstraintError.Type.requiredList(errorIndices),
						getType());
			}
		}
		return null;
	}

}
