/*
 * Builds a new LocationUtils on every get() by calling the no-argument constructor and then
 * setting the context and locale country through LocationUtils_MembersInjector's static setters.
 * Both providers are queried on each call.
 */
package com.calrelor.baselib.common.system;

import android.content.Context;

import javax.inject.Provider;
public final class LocationUtils_Factory implements Provider<LocationUtils> {
  private final Provider<Context> mContextProvider;

  private final Provider<String> mLocaleCountryProvider;

  public LocationUtils_Factory(Provider<Context> mContextProvider,
      Provider<String> mLocaleCountryProvider) {
    this.mContextProvider = mContextProvider;
    this.mLocaleCountryProvider = mLocaleCountryProvider;
  }

  @Override
  public LocationUtils get() {
    // The fields are set after construction, so the instance is only ready for getUserCountry once
    // both injections below have run.
    LocationUtils instance = newInstance();
    LocationUtils_MembersInjector.injectMContext(instance, mContextProvider.get());
    LocationUtils_MembersInjector.injectMLocaleCountry(instance, mLocaleCountryProvider.get());
    return instance;
  }

  public static LocationUtils_Factory create(Provider<Context> mContextProvider,
      Provider<String> mLocaleCountryProvider) {
    return new LocationUtils_Factory(mContextProvider, mLocaleCountryProvider);
  }

  public static LocationUtils newInstance() {
    return new LocationUtils();
  }
}
