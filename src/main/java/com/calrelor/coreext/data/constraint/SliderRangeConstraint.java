/*
 * Checks that a slider answer lies within the question's inclusive range from getMinRange to
 * getMaxRange. Integer.MIN_VALUE marks an empty answer and always passes. Input outside the range
 * produces an input error built from the error message, the answer's text and this constraint's
 * type.
 */
package com.calrelor.coreext.data.constraint;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.SliderAnswer;
import com.calrelor.coreext.data.question.SliderQuestion;
import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.constraint.StringFormatting;

import app.logging.Logger2;

/**
 * implementation for SliderRangeConstraint
 *
 */
public class SliderRangeConstraint extends QuestionConstraint implements StringFormatting.WholeNumber {

  public SliderRangeConstraint() {
    super(ConstraintConfig.SliderRange.type);
  }

  @Override
  public ConstraintError validate(QuestionConstraintContext context, Answer answer) {
    SliderQuestion slider = (SliderQuestion) context.getQuestion();
    SliderAnswer sliderAnswer = (SliderAnswer)answer;

    // don't validate empty input
    int input = sliderAnswer.getInput();
    if (input == Integer.MIN_VALUE) return null;

    // Both bounds are inclusive, so with a range of 0 to 10, input 10 passes and 11 fails.
    if ((input < slider.getMinRange()) || (input > slider.getMaxRange())) {
      Logger2.log("input : " + input + " is not within the range of " + slider.getMinRange() + " and " + slider.getMaxRange());
      return ConstraintError.makeInput(getErrorMessage(), sliderAnswer.getInputText(), getType());
    }

    return null;
  }

  @Override
  public String getHint() {
    return null;
  }
}
