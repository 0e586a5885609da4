/*
 * Fills the two package-visible fields of an existing LocationUtils. injectMembers pulls both
 * values from their providers, and the static per-field setters are also called by
 * LocationUtils_Factory when it builds new instances.
 */
package com.calrelor.baselib.common.system;

import dagger.MembersInjector;
import android.content.Context;

import javax.inject.Provider;
public final class LocationUtils_MembersInjector implements MembersInjector<LocationUtils> {
  private final Provider<Context> mContextProvider;

  private final Provider<String> mLocaleCountryProvider;

  public LocationUtils_MembersInjector(Provider<Context> mContextProvider,
      Provider<String> mLocaleCountryProvider) {
    this.mContextProvider = mContextProvider;
    this.mLocaleCountryProvider = mLocaleCountryProvider;
  }

  public static MembersInjector<LocationUtils> create(Provider<Context> mContextProvider,
      Provider<String> mLocaleCountryProvider) {
    return new LocationUtils_MembersInjector(mContextProvider, mLocaleCountryProvider);
  }

  @Override
  public void injectMembers(LocationUtils instance) {
    // The two assignments are independent, so their order does not matter. A null from either
    // provider is stored as is.
    injectMContext(instance, mContextProvider.get());
    injectMLocaleCountry(instance, mLocaleCountryProvider.get());
  }

  public static void injectMContext(LocationUtils instance, Context mContext) {
    instance.mContext = mContext;
  }

  public static void injectMLocaleCountry(LocationUtils instance, String mLocaleCountry) {
    instance.mLocaleCountry = mLocaleCountry;
  }
}
