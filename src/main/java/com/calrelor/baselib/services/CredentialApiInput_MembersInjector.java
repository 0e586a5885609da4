/*
 * Fills the fields of an existing CredentialApiInput, either as a whole through injectMembers or
 * one field at a time through the static setters that CredentialApiInput_Factory also calls.
 * injectMembers resolves the client id, device name, locale language and persistent store on each
 * call, but passes the location dependency as a lazy wrapper. Because the setters write the fields
 * directly, the fields must stay visible inside this package; renaming one requires changing its
 * setter. Calling injectMembers twice overwrites every field with freshly provided values.
 */
package com.calrelor.baselib.services;

import dagger.Lazy;
import dagger.MembersInjector;

import dagger.internal.DoubleCheck;
import com.calrelor.baselib.common.system.PersistentStore;

import javax.inject.Provider;
public final class CredentialApiInput_MembersInjector implements MembersInjector<CredentialApiInput> {
  private final Provider<String> mClientIdProvider;

  private final Provider<String> mDeviceNameProvider;

  private final Provider<String> mLocaleLanguageProvider;

  private final Provider<PersistentStore> mPersistentStoreProvider;

  /**
   * Untyped provider; it is kept unresolved and used only through DoubleCheck.lazy in
   * injectMembers.
   */
  private final Provider mLocationUtilsProvider;

  public CredentialApiInput_MembersInjector(Provider<String> mClientIdProvider,
      Provider<String> mDeviceNameProvider, Provider<String> mLocaleLanguageProvider,
      Provider<PersistentStore> mPersistentStoreProvider,
      Provider mLocationUtilsProvider) {
    this.mClientIdProvider = mClientIdProvider;
    this.mDeviceNameProvider = mDeviceNameProvider;
    this.mLocaleLanguageProvider = mLocaleLanguageProvider;
    this.mPersistentStoreProvider = mPersistentStoreProvider;
    this.mLocationUtilsProvider = mLocationUtilsProvider;
  }

  public static MembersInjector<CredentialApiInput> create(
      Provider<String> mClientIdProvider, Provider<String> mDeviceNameProvider,
      Provider<String> mLocaleLanguageProvider,
      Provider<PersistentStore> mPersistentStoreProvider,
      Provider mLocationUtilsProvider) {
    return new CredentialApiInput_MembersInjector(mClientIdProvider, mDeviceNameProvider, mLocaleLanguageProvider, mPersistentStoreProvider, mLocationUtilsProvider);
  }

  @Override
  public void injectMembers(CredentialApiInput instance) {
    injectMClientId(instance, mClientIdProvider.get());
    injectMDeviceName(instance, mDeviceNameProvider.get());
    injectMLocaleLanguage(instance, mLocaleLanguageProvider.get());
    injectMPersistentStore(instance, mPersistentStoreProvider.get());
    // The wrapper calls the provider once, on its first get(), and returns the cached value after
    // that, so location setup is deferred until it is first used.
    injectMLocationUtils(instance, DoubleCheck.lazy(mLocationUtilsProvider));
  }

  /**
   * Each static setter takes Object and casts it, so passing anything other than a
   * CredentialApiInput fails with ClassCastException at the cast.
   */
  public static void injectMClientId(Object instance, String mClientId) {
    ((CredentialApiInput) instance).mClientId = mClientId;
  }

  public static void injectMDeviceName(Object instance, String mDeviceName) {
    ((CredentialApiInput) instance).mDeviceName = mDeviceName;
  }

  public static void injectMLocaleLanguage(Object instance, String mLocaleLanguage) {
    ((CredentialApiInput) instance).mLocaleLanguage = mLocaleLanguage;
  }

  public static void injectMPersistentStore(Object instance,
      PersistentStore mPersistentStore) {
    ((CredentialApiInput) instance).mPersistentStore = mPersistentStore;
  }

  /**
   * Stores the Lazy wrapper itself rather than its value; the location object is not created here.
   */
  public static void injectMLocationUtils(Object instance,
      Lazy mLocationUtils) {
    ((CredentialApiInput) instance).mLocationUtils = mLocationUtils;
  }
}
