/*
 * Builds Auth0CredentialApiInput objects: get() creates an instance with the no-argument
 * constructor, then sets its vendor id, device name and location utilities from three providers.
 * The actual field writes go through the static methods of
 * Auth0CredentialApiInput_MembersInjector, so that class and this factory assign fields the same
 * way.
 */
package com.calrelor.baselib.services;

import com.calrelor.baselib.common.system.LocationUtils;

import javax.inject.Provider;
public final class Auth0CredentialApiInput_Factory
    implements Provider<Auth0CredentialApiInput> {
  private final Provider<String> vendorIdProvider;

  private final Provider<String> deviceNameProvider;

  private final Provider<LocationUtils> locationUtilsProvider;

  public Auth0CredentialApiInput_Factory(
      Provider<String> vendorIdProvider,
      Provider<String> deviceNameProvider,
      Provider<LocationUtils> locationUtilsProvider) {
    this.vendorIdProvider = vendorIdProvider;
    this.deviceNameProvider = deviceNameProvider;
    this.locationUtilsProvider = locationUtilsProvider;
  }

  @Override
  public Auth0CredentialApiInput get() {
    // The constructor runs before any field is set, so code in that constructor sees all three
    // fields as unset.
    Auth0CredentialApiInput instance = newInstance();
    // Each get() asks every provider again, so values such as the device name are read when an
    // input is built, not when the factory is made.
    Auth0CredentialApiInput_MembersInjector.injectVendorId(instance, vendorIdProvider.get());
    Auth0CredentialApiInput_MembersInjector.injectDeviceName(instance, deviceNameProvider.get());
    Auth0CredentialApiInput_MembersInjector.injectLocationUtils(instance, locationUtilsProvider.get());
    return instance;
  }

  public static Auth0CredentialApiInput_Factory create(Provider<String> vendorIdProvider,
      Provider<String> deviceNameProvider, Provider<LocationUtils> locationUtilsProvider) {
    return new Auth0CredentialApiInput_Factory(vendorIdProvider, deviceNameProvider, locationUtilsProvider);
  }

  public static Auth0CredentialApiInput newInstance() {
    return new Auth0CredentialApiInput();
  }
}
