/*
 * Fills the sessionObserver and persistentStore fields of EnvironmentConfig.InjectHolder. Unlike
 * the sign-out entry's injector, these are fetched eagerly: injectMembers calls each raw provider
 * once, casts the result and assigns it through a static setter.
 */
package com.calrelor.baselib.common.system;

import com.calrelor.baselib.common.system.EnvironmentConfig.InjectHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnvironmentConfig_InjectHolder_MembersInjector implements MembersInjector<InjectHolder> {
  private final Provider sessionObserverProvider;

  private final Provider persistentStoreProvider;

  public EnvironmentConfig_InjectHolder_MembersInjector(Provider sessionObserverProvider,
      Provider persistentStoreProvider) {
    this.sessionObserverProvider = sessionObserverProvider;
    this.persistentStoreProvider = persistentStoreProvider;
  }

  /**
   * Calling it again replaces both fields with the providers' next values.
   */
  @Override
  public void injectMembers(InjectHolder instance) {
    injectSessionObserver(instance, (SessionObservable) sessionObserverProvider.get());
    injectPersistentStore(instance, (PersistentStore) persistentStoreProvider.get());
  }

  /**
   * Same as calling the constructor directly.
   */
  public static MembersInjector<InjectHolder> create(Provider sessionObserverProvider,
      Provider persistentStoreProvider) {
    return new EnvironmentConfig_InjectHolder_MembersInjector(sessionObserverProvider, persistentStoreProvider);
  }

  /**
   * Plain field assignment with no null check.
   */
  public static void injectPersistentStore(InjectHolder instance, PersistentStore persistentStore) {
    instance.persistentStore = persistentStore;
  }

  public static void injectSessionObserver(InjectHolder instance,
      SessionObservable sessionObserver) {
    instance.sessionObserver = sessionObserver;
  }
}
