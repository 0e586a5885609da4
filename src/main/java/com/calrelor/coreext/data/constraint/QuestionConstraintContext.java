/*
 * Wraps a framework ConstraintContext and hands back its field, document and document input cast
 * to Question, Survey and SurveyResponse. The three framework getters are final and route through
 * the typed getters, so both views always read the same wrapped context.
 */
package com.calrelor.coreext.data.constraint;

import com.calrelor.coreext.data.Survey;
import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.constraint.ConstraintContext;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.DocumentInput;

/**
 *  Coreext Constraint Context
 *  used in QuestionConstraint to expose its Document, DocumentInput, and Field as Coreext types (Survey, SurveyResponse, Question)
 *
 */
public class QuestionConstraintContext implements ConstraintContext {

  private final ConstraintContext context;

  public QuestionConstraintContext(ConstraintContext context) {
    this.context = context;
  }

  @Override
  public final Document getDocument() {
    return getSurvey();
  }

  @Override
  public final DocumentInput getDocumentInput() {
    return getSurveyResponse();
  }

  @Override
  public final Field getField() {
    return getQuestion();
  }

  public Question getQuestion() {
    // Each typed getter casts on every call, so a wrapped field that is not a Question throws
    // ClassCastException here, not when the wrapper is built.
    return (Question) context.getField();
  }

  public Survey getSurvey() {
    return (Survey) context.getDocument();
  }

  public SurveyResponse getSurveyResponse() {
    return (SurveyResponse) context.getDocumentInput();
  }
}
