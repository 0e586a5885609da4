/*
 * Validates whole-number text against a WholeNumberFieldConstraint, parsing each value as a
 * BigInteger so there is no size limit. For the Sum kind, the list-level validate adds up every
 * non-blank text and requires the total to equal the configured sum. Other kinds go to the
 * StringConstraintHelper version. The per-text validate rejects text that does not parse and, for
 * the MinMax kind, values outside the inclusive bounds.
 */
package com.calrelor.nre.data.constraint;

import com.calrelor.nre.data.input.FieldInput;

import java.math.BigInteger;
import java.util.List;

import app.logging.Logger2;
import app.render.CollectionUtils;
import app.render.StringUtils;

public class WholeNumberFieldConstraintHelper extends StringConstraintHelper<WholeNumberFieldConstraint> {

	@Override
	public ConstraintError validate(
			ConstraintContext context,
			WholeNumberFieldConstraint constraint,
			FieldInput input,
			List<String> texts) {
		if (constraint.getKind() == WholeNumberFieldConstraint.Kind.Sum) {
			// A list that is blank in every entry passes without any check of the sum.
			if (CollectionUtils.areAllBlank(texts)) {
				return null;
			}
			BigInteger sum = BigInteger.valueOf(0);
			for (String text : texts) {
				// Blank entries add nothing to the total; for example, "40", "" and "60" sum to
				// 100.
				if (StringUtils.isBlank(text)) {
					continue;
				}
				try {
					sum = sum.add(new BigInteger(text));
				} catch (NumberFormatException e) {
					Logger2.error(e, "bad whole number input: " + text);
					// The first entry that fails to parse ends the check and is reported as the
					// offending input.
					return ConstraintError.makeInput(
							constraint.getSumErrorMessage(), text, constraint.getType());
				}
			}
			// The total must match exactly: with a target of 100, "40" and "59" give 99 and fail,
			// and the error carries the whole list rather than one entry.
			if (sum.compareTo(BigInteger.valueOf(constraint.getSum())) != 0) {
				Logger2.log("sum of input: " + sum + " don't add up to: " + constraint.getSum());
				return ConstraintError.make(
						constraint.getSumErrorMessage(),
						ConstraintError.Type.stringList(texts),
						constraint.getType()
				);
			}
			return null;
		}
		return super.validate(context, constraint, input, texts);
	}

	@Override
	protected ConstraintError validate(
			ConstraintContext context, WholeNumberFieldConstraint constraint, String text) {
		try {
			BigInteger number = new BigInteger(text);
			// Bounds are inclusive: with min 1 and max 10, both 1 and 10 pass and 11 fails. Kinds
			// other than MinMax only need the text to parse.
			if (constraint.getKind() == WholeNumberFieldConstraint.Kind.MinMax && (
					number.compareTo(constraint.getMinNumber()) < 0
							|| number.compareTo(constraint.getMaxNumber()) > 0)) {
				Logger2.log(
						"bad whole number range input: " + text
								+ ", min: " + constraint.getMinNumber()
								+ ", max: " + constraint.getMaxNumber());
				return ConstraintError.makeInput(
						constraint.getMinMaxErrorMessage(), text, constraint.getType());
			}
			return null;
		} catch (NumberFormatException e) {
			Logger2.error(e, "bad whole number input: " + text);
			// A parse failure reports the min/max error message whatever the constraint kind.
			return ConstraintError.makeInput(
					constraint.getMinMaxErrorMessage(), text, constraint.getType());
		}
	}

}
