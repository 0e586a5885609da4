/*
 * Dagger members injector that gives a QuestionLogic its evaluator as a Lazy wrapped around the
 * provider.
 */
package com.calrelor.coreext.data.logic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionLogic_MembersInjector implements MembersInjector<QuestionLogic> {
  private final Provider evaluatorProvider;

  public QuestionLogic_MembersInjector(Provider provider) {
    this.evaluatorProvider = provider;
  }

  public static MembersInjector create(Provider provider) {
    return new QuestionLogic_MembersInjector(provider);
  }

  @Override
  public void injectMembers(QuestionLogic questionLogic) {
    // DoubleCheck.lazy fetches from the provider once on the first get() and then returns that
    // cached instance.
    injectEvaluator(questionLogic, dagger.internal.DoubleCheck.lazy(this.evaluatorProvider));
  }

  public static void injectEvaluator(QuestionLogic questionLogic, dagger.Lazy evaluator) {
    questionLogic.evaluator = evaluator;
  }
}
