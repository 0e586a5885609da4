package com.calrelor.coreext.data.logic;

import am.b_2;

import fn.a_2;

public final class QuestionLogic_MembersInjector implements b_2<QuestionLogic> {
  private final a_2 evaluatorProvider;

  public QuestionLogic_MembersInjector(a_2 provider) {
    this.evaluatorProvider = provider;
  }

  public static b_2 create(a_2 provider) {
    return new QuestionLogic_MembersInjector(provider);
  }

  @Override
  public void injectMembers(QuestionLogic questionLogic) {
    injectEvaluator(questionLogic, bm.b_2.a(this.evaluatorProvider));
  }

  /**
   * Writes the package-private evaluator field directly. QuestionLogic calls the injection lazily
   * when it finds the field null.
   */
  public static void injectEvaluator(QuestionLogic questionLogic, am.a_2 evaluator) {
    questionLogic.evaluator = evaluator;
  }
}
