/*
 * Whole-number constraint for text answers. init picks one kind from the validation record and
 * fills only the fields that kind uses, and a WholeNumberFieldConstraintHelper reads them back
 * through the getters. A sum takes priority over min-max, and with neither present the kind is
 * plain Number, with sum, bounds and both specific messages left unset.
 */
package com.calrelor.coreext.data.constraint;

import com.calrelor.coreext.data.model.SmQuestion;
import com.calrelor.nre.data.constraint.StringConstraintHelper;
import com.calrelor.nre.data.constraint.WholeNumberFieldConstraint;
import com.calrelor.nre.data.constraint.WholeNumberFieldConstraintHelper;

import java.math.BigInteger;

import app.render.StringUtils;

/**
 * Implementation for WholeNumber
 *
 */
public class WholeNumberConstraint extends QuestionStringConstraint implements WholeNumberFieldConstraint {

  //region Constraint
  int sum;
  Kind kind;
  BigInteger minNumber;
  BigInteger maxNumber;
  // min-max
  String minMaxErrorMessage;
  // sum
  String sumErrorMessage;
  //endregion

  public WholeNumberConstraint() {
    super(ConstraintConfig.WholeNumber.type);
  }

  @Override
  public QuestionConstraint init(SmQuestion.SmValidation smValidation) {
    // init whole-number
    do {
      Integer sum = smValidation.sum;
      if (sum != null) {
        kind = Kind.Sum;
        this.sum = sum;
        sumErrorMessage = StringUtils.isBlank(smValidation.sumText) ? "The choices need to add up to a fixed number." : smValidation.sumText;
        break;
      }
      if ((smValidation.min != null) && (smValidation.max != null)) {
        kind = Kind.MinMax;
        // Bounds may be integers of any size, but they must be decimal integer strings, or
        // BigInteger throws NumberFormatException.
        minNumber = new BigInteger(smValidation.min);
        maxNumber = new BigInteger(smValidation.max);
        // For example, min "1" and max "10" with no text gives "Please enter a whole number
        // between 1 and 10."; a custom text gets the same {0} and {1} replacement.
        String text = StringUtils.isBlank(smValidation.text) ? "Please enter a whole number between {0} and {1}." : smValidation.text;
        minMaxErrorMessage = text.replace("{0}", smValidation.min);
        minMaxErrorMessage = minMaxErrorMessage.replace("{1}", smValidation.max);
        break;
      }
      kind = Kind.Number;
    } while(false);
    return super.init(smValidation);
  }

  @Override
  protected StringConstraintHelper makeStringConstraintHelper() {
    return new WholeNumberFieldConstraintHelper();
  }

  @Override
  public String getHint() {
    return null;
  }

  @Override
  public int getSum() {
    return sum;
  }

  @Override
  public Kind getKind() {
    return kind;
  }

  @Override
  public BigInteger getMinNumber() {
    return minNumber;
  }

  @Override
  public BigInteger getMaxNumber() {
    return maxNumber;
  }

  @Override
  public String getMinMaxErrorMessage() {
    return minMaxErrorMessage;
  }

  @Override
  public String getSumErrorMessage() {
    return sumErrorMessage;
  }
}
