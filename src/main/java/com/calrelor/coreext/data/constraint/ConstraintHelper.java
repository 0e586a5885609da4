/*
 * Builds question constraints from survey model records and collects them in a list. Two static
 * factories map a record's type keyword to a ConstraintConfig, create the constraint and run its
 * init with the record. They return null for a missing or unknown keyword or a non-numeric value.
 * makeConstraint instead initialises a constraint with just a message. Instances gather
 * constraints through chained addConstraint calls into a list created on first use.
 */
package com.calrelor.coreext.data.constraint;

import com.calrelor.coreext.data.model.SmQuestion;
import com.calrelor.nre.data.constraint.FieldConstraint;

import java.util.ArrayList;
import java.util.List;

import app.logging.Logger2;

public class ConstraintHelper {

	/**
	 * Default user-facing messages; CHOICE_COUNT_ERROR_MESSAGE is the fallback ChoiceConstraint
	 * uses when a record gives no text.
	 */
	public static final String REQUIRED_ERROR_MESSAGE = "This question requires an answer.";
	public static final String FORMAT_ERROR_MESSAGE = "The answer format you entered is invalid.";
	public static final String MIN_MAX_ERROR_MESSAGE = "Please enter a whole number between {0} and {1}.";
	public static final String CHOICE_COUNT_ERROR_MESSAGE = "The number of answers you entered is invalid.";
	public static final String SUM_ERROR_MESSAGE = "The choices need to add up to a fixed number.";

	/**
	 * For example, type "range" with amount "1,3" gives a ChoiceCountRangeConstraint bounded 1 to
	 * 3. Type "at_least" with amount "abc" logs the error and returns null, and an unrecognised
	 * type returns null.
	 */
	public static QuestionConstraint makeChoiceCountConstraint(SmQuestion.SmRequired required) {
		final String type = required.type;
		if (type == null) {
			return null;
		}
		final ConstraintConfig constraintConfig;
		switch (type) {
			case "exactly":
				constraintConfig = ConstraintConfig.ChoiceCountExactly;
				break;
			case "at_most":
				constraintConfig = ConstraintConfig.ChoiceCountAtMost;
				break;
			case "at_least":
				constraintConfig = ConstraintConfig.ChoiceCountAtLeast;
				break;
			case "all":
				constraintConfig = ConstraintConfig.ChoiceCountAll;
				break;
			case "range":
				constraintConfig = ConstraintConfig.ChoiceCountRange;
				break;
			default:
				constraintConfig = null;
				break;
		}
		QuestionConstraint constraint = null;
		if (constraintConfig != null) {
			constraint = constraintConfig.makeConstraint();
			// All five choice-count configs here build ChoiceConstraint subclasses, so init runs
			// for each of them.
			if (constraint instanceof ChoiceConstraint) {
				// init parses the amount; only a NumberFormatException is caught, and it drops the
				// whole constraint.
				try {
					((ChoiceConstraint) constraint).init(required);
				} catch (NumberFormatException e) {
					Logger2.error(e, "bad required: " + required);
					return null;
				}
			}
		}
		return constraint;
	}

	/**
	 * No null check: the config must be non-null, and the constraint gets only the message, not
	 * any record values.
	 */
	public static QuestionConstraint makeConstraint(ConstraintConfig constraintConfig,
											  String message) {
		final QuestionConstraint constraint = constraintConfig.makeConstraint();
		constraint.init(message);
		return constraint;
	}

	/**
	 * Same pattern for text-input validations, keyed on the validation record's type.
	 */
	public static QuestionConstraint makeStringConstraint(SmQuestion.SmValidation validation,
								   FieldConstraint.Target target) {
		final String type = validation.type;
		if (type == null) {
			return null;
		}
		final ConstraintConfig constraintConfig;
		switch (type) {
			case "decimal":
				constraintConfig = ConstraintConfig.DecimalNumber;
				break;
			case "integer":
				constraintConfig = ConstraintConfig.WholeNumber;
				break;
			case "email":
				constraintConfig = ConstraintConfig.EmailFormat;
				break;
			case "text_length":
				constraintConfig = ConstraintConfig.StringLength;
				break;
			case "date_us":
				constraintConfig = ConstraintConfig.MonthDayDate;
				break;
			case "date_intl":
				constraintConfig = ConstraintConfig.DayMonthDate;
				break;
			default:
				constraintConfig = null;
				break;
		}
		QuestionConstraint constraint = null;
		if (constraintConfig != null) {
			constraint = constraintConfig.makeConstraint();
			if (constraint instanceof QuestionStringConstraint) {
				final QuestionStringConstraint stringConstraint = (QuestionStringConstraint) constraint;
				try {
					// The target is set only after init succeeds, so a failed parse never leaves a
					// constraint with a target but no bounds.
					stringConstraint.init(validation);
					stringConstraint.setTarget(target);
				} catch (NumberFormatException e) {
					Logger2.error(e, "bad validation: " + validation);
					return null;
				}
			}
		}
		return constraint;
	}

	/**
	 * Stays null until the first addConstraint, so getConstraints returns null on an instance with
	 * nothing added.
	 */
	List<QuestionConstraint> constraints;

	List<QuestionConstraint> _constraints() {
		if (constraints == null) {
			constraints = new ArrayList<>();
		}
		return constraints;
	}

	/**
	 * Returns this so several additions can be chained.
	 */
	public ConstraintHelper addConstraint(QuestionConstraint constraint) {
		_constraints().add(constraint);
		return this;
	}

	public List<QuestionConstraint> getConstraints() {
		return constraints;
	}

}
