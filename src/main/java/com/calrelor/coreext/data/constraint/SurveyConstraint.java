/*
 * Base for constraints that check a whole survey response. The final framework validate casts the
 * DocumentInput to SurveyResponse and hands it to the subclass's validate. The type string is set
 * once, by the subclass constructor.
 */
package com.calrelor.coreext.data.constraint;

import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.constraint.DocumentConstraint;
import com.calrelor.nre.data.input.DocumentInput;

/**
 * it's for constraint that validate entire survey
 *
 */
public abstract class SurveyConstraint implements DocumentConstraint {
  String type;


  protected SurveyConstraint(String type) {
    this.type = type;
  }


  @Override
  public String getType() {
    return type;
  }

  @Override
  public final ConstraintError validate(DocumentInput documentInput) {
    return validate((SurveyResponse)documentInput);
  }

  public abstract ConstraintError validate(SurveyResponse surveyResponse);
}
