/*
 * Dagger members injector that sets SortMixerFunc.sortHelper. injectMembers asks the provider for
 * a value on each call, and the static injectSortHelper assigns the package-private field
 * directly.
 */
package com.calrelor.coreext.data.question;

import dagger.MembersInjector;

import com.calrelor.coreext.data.SortHelper;

import javax.inject.Provider;

public final class SortMixerFunc_MembersInjector implements MembersInjector<SortMixerFunc> {
  private final Provider<SortHelper> sortHelperProvider;

  public SortMixerFunc_MembersInjector(Provider<SortHelper> sortHelperProvider) {
    this.sortHelperProvider = sortHelperProvider;
  }

  public static MembersInjector<SortMixerFunc> create(Provider<SortHelper> sortHelperProvider) {
      return new SortMixerFunc_MembersInjector(sortHelperProvider);
  }

  @Override
  public void injectMembers(SortMixerFunc instance) {
    injectSortHelper(instance, sortHelperProvider.get());
  }

  public static void injectSortHelper(SortMixerFunc instance, SortHelper sortHelper) {
    instance.sortHelper = sortHelper;
  }
}
