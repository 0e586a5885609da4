/*
 * Length constraint for text answers. It stores a minimum and maximum length, either parsed from a
 * validation record or given directly, and supplies a LengthFieldConstraintHelper that reads them
 * through getMinLength and getMaxLength.
 */
package com.calrelor.coreext.data.constraint;

import com.calrelor.coreext.data.model.SmQuestion;
import com.calrelor.nre.data.constraint.LengthFieldConstraint;
import com.calrelor.nre.data.constraint.LengthFieldConstraintHelper;
import com.calrelor.nre.data.constraint.StringConstraintHelper;

/**
 * implementation for StringLengthConstraint
 *
 */
public class StringLengthConstraint extends QuestionStringConstraint implements LengthFieldConstraint {

  public StringLengthConstraint() {
    super(ConstraintConfig.StringLength.type);
  }

  @Override
  public QuestionConstraint init(SmQuestion.SmValidation smValidation) {
    // min and max must both be decimal integer strings; null or other text throws
    // NumberFormatException before the message is set.
    minLength = Integer.parseInt(smValidation.min);
    maxLength = Integer.parseInt(smValidation.max);
    return super.init(smValidation);
  }

  @Override
  protected StringConstraintHelper makeStringConstraintHelper() {
    return new LengthFieldConstraintHelper();
  }

  int minLength;
  int maxLength;
  /**
   * Direct setup without a validation record; the error text is stored as given, with no default
   * substituted.
   */
  public QuestionConstraint init(int min, int max, String error) {
    minLength = min;
    maxLength = max;
    return super.init(error);
  }
  @Override
  public int getMinLength() {
    return minLength;
  }
  @Override
  public int getMaxLength() {
    return maxLength;
  }
}
