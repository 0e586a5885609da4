/*
 * Sets the vendor id, device name and location utilities on an Auth0CredentialApiInput by writing
 * its fields directly. injectMembers fills an existing object from the three stored providers,
 * while the static inject methods take the values themselves and are also called by
 * Auth0CredentialApiInput_Factory.get(). Because the fields are written directly, they must stay
 * visible to this package.
 */
package com.calrelor.baselib.services;

import dagger.MembersInjector;
import com.calrelor.baselib.common.system.LocationUtils;

import javax.inject.Provider;
public final class Auth0CredentialApiInput_MembersInjector
    implements MembersInjector<Auth0CredentialApiInput> {
  private final Provider<String> vendorIdProvider;

  private final Provider<String> deviceNameProvider;

  private final Provider<LocationUtils> locationUtilsProvider;

  public Auth0CredentialApiInput_MembersInjector(
      Provider<String> vendorIdProvider,
      Provider<String> deviceNameProvider,
      Provider<LocationUtils> locationUtilsProvider) {
    this.vendorIdProvider = vendorIdProvider;
    this.deviceNameProvider = deviceNameProvider;
    this.locationUtilsProvider = locationUtilsProvider;
  }

  public static MembersInjector<Auth0CredentialApiInput> create(Provider<String> vendorIdProvider,
      Provider<String> deviceNameProvider, Provider<LocationUtils> locationUtilsProvider) {
    return new Auth0CredentialApiInput_MembersInjector(vendorIdProvider, deviceNameProvider, locationUtilsProvider);
  }

  @Override
  public void injectMembers(Auth0CredentialApiInput instance) {
    // The order here matches the factory, so both routes give the same field values from the same
    // providers.
    injectVendorId(instance, vendorIdProvider.get());
    injectDeviceName(instance, deviceNameProvider.get());
    injectLocationUtils(instance, locationUtilsProvider.get());
  }

  /**
   * Each static setter writes one field with whatever value it is given, null included, and does
   * no checks.
   */
  public static void injectVendorId(Auth0CredentialApiInput instance, String vendorId) {
    instance.vendorId = vendorId;
  }

  public static void injectDeviceName(Auth0CredentialApiInput instance, String deviceName) {
    instance.deviceName = deviceName;
  }

  public static void injectLocationUtils(Auth0CredentialApiInput instance,
      LocationUtils locationUtils) {
    instance.locationUtils = locationUtils;
  }
}
