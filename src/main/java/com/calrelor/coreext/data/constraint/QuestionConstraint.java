/*
 * Base for per-question constraints. The framework's validate(ConstraintContext, FieldInput) is
 * final: it wraps the context in a QuestionConstraintContext, casts the input to Answer, and calls
 * the abstract validate that subclasses implement. The error message is set through init, which
 * returns this so it can be chained after construction. The type string is fixed by the subclass
 * constructor.
 */
package com.calrelor.coreext.data.constraint;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.nre.data.constraint.ConstraintContext;
import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.constraint.FieldConstraint;
import com.calrelor.nre.data.input.FieldInput;

/**
 * Coreext Constraint
 * ex: string length, whole number, ...
 *
 */
public abstract class QuestionConstraint implements FieldConstraint {
  String errorMessage;
  String type;

  protected QuestionConstraint(String constraintType) {
    type = constraintType;
  }

  @Override
  public String getErrorMessage() {
    return errorMessage;
  }

  @Override
  public Target getTarget() {
    return Target.FieldInput;
  }

  @Override
  public String getType() {
    return type;
  }

  @Override
  public final ConstraintError validate(ConstraintContext context, FieldInput input) {
    // An input that is not an Answer throws ClassCastException here, before any subclass code
    // runs.
    return validate(new QuestionConstraintContext(context),(Answer) input);
  }

  protected QuestionConstraint init(String message) {
    errorMessage = message;
    return this;
  }

  public abstract ConstraintError validate(QuestionConstraintContext context, Answer answer);


  public interface Container {
    void addConstraint(QuestionConstraint c);
  }
}
