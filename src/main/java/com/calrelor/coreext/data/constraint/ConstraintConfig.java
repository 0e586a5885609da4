/*
 * Registry of constraint kinds. Each constant pairs a type string with a factory and a supplier of
 * its class. At enum setup the constructor records each constant in a shared map keyed by that
 * string, so get can find a constant from a stored type name.
 */
package com.calrelor.coreext.data.constraint;

import com.calrelor.coreext.data.Configs;

public enum ConstraintConfig {

	/**
	 * Each constraint class passes its own constant's type string to its base constructor, so
	 * instances report the same name used as the map key.
	 */
	DecimalNumber("Decimal-Number-Constraint", DecimalNumberConstraint::new, () -> DecimalNumberConstraint.class),
	WholeNumber("Whole-Number-Constraint", WholeNumberConstraint::new, () -> WholeNumberConstraint.class),
	EmailFormat("Email-Format-Constraint", EmailConstraint::new, () -> EmailConstraint.class),
	StringLength("String-Length-Constraint", StringLengthConstraint::new, () -> StringLengthConstraint.class),

	MonthDayDate("Month-Day-Date-Constraint", MonthDayDateConstraint::new, () -> MonthDayDateConstraint.class),
	DayMonthDate("Day-Month-Date-Constraint", DayMonthDateConstraint::new, () -> DayMonthDateConstraint.class),

	ChoiceCountAll("Choice-Count-All-Constraint", ChoiceCountAllConstraint::new, () -> ChoiceCountAllConstraint.class),
	ChoiceCountAtLeast("Choice-Count-At-Least-Constraint", ChoiceCountAtLeastConstraint::new, () -> ChoiceCountAtLeastConstraint.class),
	ChoiceCountAtMost("Choice-Count-At-Most-Constraint", ChoiceCountAtMostConstraint::new, () -> ChoiceCountAtMostConstraint.class),
	ChoiceCountExactly("Choice-Count-Exactly-Constraint", ChoiceCountExactlyConstraint::new, () -> ChoiceCountExactlyConstraint.class),
	ChoiceCountRange("Choice-Count-Range-Constraint", ChoiceCountRangeConstraint::new, () -> ChoiceCountRangeConstraint.class),
	Demographic("Demographics-Constraint", DemographicConstraint::new, () -> DemographicConstraint.class),
	EmptyAsChoice("Empty-As-Choice-Constraint", EmptyAsChoiceConstraint::new, () -> EmptyAsChoiceConstraint.class),
	DateTime("DateTime-Constraint", DateTimeConstraint::new, () -> DateTimeConstraint.class),
	SliderRange("Slider-Range-Constraint", SliderRangeConstraint::new, () -> SliderRangeConstraint.class);

	/**
	 * Key into the lookup map; two constants with the same string would leave only the later one
	 * reachable through get.
	 */
	public final String type;
	final Configs.Maker<QuestionConstraint> maker;
	final Configs.Clazz<QuestionConstraint> clazz;

	ConstraintConfig(String type, Configs.Maker<QuestionConstraint> maker, Configs.Clazz<QuestionConstraint> clazz) {
		this.type = type;
		this.maker = maker;
		this.clazz = clazz;
		// An enum constructor cannot touch its own enum's static fields, so the map is held in a
		// separate class.
		_ConstraintConfig.map.put(type, this);
	}

	public static ConstraintConfig get(String type) {
		return _ConstraintConfig.map.get(type);
	}

	/**
	 * The class is resolved through the supplier on each call rather than stored.
	 */
	public Class<? extends QuestionConstraint> getConstraintClazz() {
		return clazz.get();
	}

	/**
	 * Each call makes a new instance that has not been initialised, so callers must run init
	 * afterwards, as ConstraintHelper does.
	 */
	public QuestionConstraint makeConstraint() {
		return maker.make();
	}

}
