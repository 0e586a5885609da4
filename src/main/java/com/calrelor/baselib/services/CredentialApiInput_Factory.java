/*
 * Builds CredentialApiInput objects for Dagger. get() first creates a bare instance through the
 * no-argument constructor, then fills each field through the static setters of
 * CredentialApiInput_MembersInjector. Every call to get() asks each provider again, so each new
 * input carries the client id, device name, locale language and store current at that moment. The
 * location dependency is wrapped rather than resolved, so its provider is only asked when the
 * input first reads it.
 */
package com.calrelor.baselib.services;

import dagger.internal.DoubleCheck;
import com.calrelor.baselib.common.system.PersistentStore;

import javax.inject.Provider;
public final class CredentialApiInput_Factory implements Provider<CredentialApiInput> {
  private final Provider<String> mClientIdProvider;

  private final Provider<String> mDeviceNameProvider;

  private final Provider<String> mLocaleLanguageProvider;

  private final Provider<PersistentStore> mPersistentStoreProvider;

  /**
   * Raw provider with no element type; it is only ever handed to DoubleCheck.lazy, so nothing here
   * depends on what it yields.
   */
  private final Provider mLocationUtilsProvider;

  public CredentialApiInput_Factory(Provider<String> mClientIdProvider,
      Provider<String> mDeviceNameProvider, Provider<String> mLocaleLanguageProvider,
      Provider<PersistentStore> mPersistentStoreProvider,
      Provider mLocationUtilsProvider) {
    this.mClientIdProvider = mClientIdProvider;
    this.mDeviceNameProvider = mDeviceNameProvider;
    this.mLocaleLanguageProvider = mLocaleLanguageProvider;
    this.mPersistentStoreProvider = mPersistentStoreProvider;
    this.mLocationUtilsProvider = mLocationUtilsProvider;
  }

  @Override
  public CredentialApiInput get() {
    CredentialApiInput instance = newInstance();
    CredentialApiInput_MembersInjector.injectMClientId(instance, mClientIdProvider.get());
    CredentialApiInput_MembersInjector.injectMDeviceName(instance, mDeviceNameProvider.get());
    CredentialApiInput_MembersInjector.injectMLocaleLanguage(instance, mLocaleLanguageProvider.get());
    CredentialApiInput_MembersInjector.injectMPersistentStore(instance, mPersistentStoreProvider.get());
    // A new lazy wrapper is made on each get() call, so the cached location value belongs to this
    // one input and is not shared with other inputs.
    CredentialApiInput_MembersInjector.injectMLocationUtils(instance, DoubleCheck.lazy(mLocationUtilsProvider));
    return instance;
  }

  /**
   * Static entry point used to wire the graph; it only stores the providers, and nothing is
   * resolved until get() runs.
   */
  public static CredentialApiInput_Factory create(Provider<String> mClientIdProvider,
      Provider<String> mDeviceNameProvider, Provider<String> mLocaleLanguageProvider,
      Provider<PersistentStore> mPersistentStoreProvider,
      Provider mLocationUtilsProvider) {
    return new CredentialApiInput_Factory(mClientIdProvider, mDeviceNameProvider, mLocaleLanguageProvider, mPersistentStoreProvider, mLocationUtilsProvider);
  }

  /**
   * Returns an instance with every field still null; callers must inject the fields themselves, as
   * get() does.
   */
  public static CredentialApiInput newInstance() {
    return new CredentialApiInput();
  }
}
