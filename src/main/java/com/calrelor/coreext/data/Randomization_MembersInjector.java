/*
 * Dagger members injector that fills Randomization's package-private sortHelper field from a
 * provider. injectMembers asks the provider for a SortHelper on each call, and injectSortHelper
 * assigns it directly, which works only because this class shares Randomization's package.
 */
package com.calrelor.coreext.data;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Randomization_MembersInjector implements MembersInjector<Randomization> {
  private final Provider<SortHelper> sortHelperProvider;

  public Randomization_MembersInjector(Provider<SortHelper> sortHelperProvider) {  
    this.sortHelperProvider = sortHelperProvider;
  }

  public static MembersInjector<Randomization> create(Provider<SortHelper> sortHelperProvider) {  
      return new Randomization_MembersInjector(sortHelperProvider);
  }

  @Override
  public void injectMembers(Randomization instance) {  
    injectSortHelper(instance, sortHelperProvider.get());
  }

  public static void injectSortHelper(Randomization instance, SortHelper sortHelper) {
    instance.sortHelper = sortHelper;
  }
}
