/*
 * Assigns the ten dependencies of a UserService, either for an instance built elsewhere through
 * injectMembers or one field at a time through the static inject methods that UserService_Factory
 * also calls. The injector holds a Provider for each field and resolves all ten on every
 * injectMembers call, so repeated injection overwrites earlier values. Apart from the api service,
 * which arrives as Object and is cast to UserApiService, each static method takes the field's own
 * type and writes the package-private field directly. The seven include flags are copied as boxed
 * Booleans and are not checked for null here.
 */
package com.calrelor.baselib.services;

import app.config.UserSession;

import com.calrelor.baselib.common.system.ServiceStatus;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class UserService_MembersInjector implements MembersInjector<UserService> {
  private final Provider<UserApiService> mApiServiceProvider;

  private final Provider<ServiceStatus.Observable> mStatusObservableProvider;

  private final Provider<UserSession.SwitchableSource> mUserStoreProvider;

  private final Provider<Boolean> includeUserGroupOwnerProvider;

  private final Provider<Boolean> includeUserPermissionsProvider;

  private final Provider<Boolean> includeResponseBasedPricingProvider;

  private final Provider<Boolean> includeAssetPermsProvider;

  private final Provider<Boolean> includeSeatRequestStatusProvider;

  private final Provider<Boolean> includeResponseBaseAccessControlProvider;

  /**
   * Like the other flag providers, its value becomes a UserService default and must be non-null
   * for getUser(boolean) to work.
   */
  private final Provider<Boolean> includeDataFeaturesBWAIProvider;

  public UserService_MembersInjector(
      Provider<UserApiService> mApiServiceProvider,
      Provider<ServiceStatus.Observable> mStatusObservableProvider,
      Provider<UserSession.SwitchableSource> mUserStoreProvider,
      Provider<Boolean> includeUserGroupOwnerProvider,
      Provider<Boolean> includeUserPermissionsProvider,
      Provider<Boolean> includeResponseBasedPricingProvider,
      Provider<Boolean> includeAssetPermsProvider,
      Provider<Boolean> includeSeatRequestStatusProvider,
      Provider<Boolean> includeResponseBaseAccessControlProvider,
      Provider<Boolean> includeDataFeaturesBWAIProvider) {
    this.mApiServiceProvider = mApiServiceProvider;
    this.mStatusObservableProvider = mStatusObservableProvider;
    this.mUserStoreProvider = mUserStoreProvider;
    this.includeUserGroupOwnerProvider = includeUserGroupOwnerProvider;
    this.includeUserPermissionsProvider = includeUserPermissionsProvider;
    this.includeResponseBasedPricingProvider = includeResponseBasedPricingProvider;
    this.includeAssetPermsProvider = includeAssetPermsProvider;
    this.includeSeatRequestStatusProvider = includeSeatRequestStatusProvider;
    this.includeResponseBaseAccessControlProvider = includeResponseBaseAccessControlProvider;
    this.includeDataFeaturesBWAIProvider = includeDataFeaturesBWAIProvider;
  }

  /**
   * Static factory returning the same injector as the constructor, typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<UserService> create(
      Provider<UserApiService> mApiServiceProvider,
      Provider<ServiceStatus.Observable> mStatusObservableProvider,
      Provider<UserSession.SwitchableSource> mUserStoreProvider,
      Provider<Boolean> includeUserGroupOwnerProvider,
      Provider<Boolean> includeUserPermissionsProvider,
      Provider<Boolean> includeResponseBasedPricingProvider,
      Provider<Boolean> includeAssetPermsProvider,
      Provider<Boolean> includeSeatRequestStatusProvider,
      Provider<Boolean> includeResponseBaseAccessControlProvider,
      Provider<Boolean> includeDataFeaturesBWAIProvider) {
    return new UserService_MembersInjector(
        mApiServiceProvider,
        mStatusObservableProvider,
        mUserStoreProvider,
        includeUserGroupOwnerProvider,
        includeUserPermissionsProvider,
        includeResponseBasedPricingProvider,
        includeAssetPermsProvider,
        includeSeatRequestStatusProvider,
        includeResponseBaseAccessControlProvider,
        includeDataFeaturesBWAIProvider);
  }

  @Override
  public void injectMembers(UserService instance) {
    // All ten providers are read again on every call; the assignments are independent, so their
    // order has no effect on the result.
    injectMApiService(instance, mApiServiceProvider.get());
    injectMStatusObservable(instance, mStatusObservableProvider.get());
    injectMUserStore(instance, mUserStoreProvider.get());
    // The include flags are injected last but are only read when getUser(boolean) runs, never
    // during injection.
    injectIncludeUserGroupOwner(instance, includeUserGroupOwnerProvider.get());
    injectIncludeUserPermissions(instance, includeUserPermissionsProvider.get());
    injectIncludeResponseBasedPricing(instance, includeResponseBasedPricingProvider.get());
    injectIncludeAssetPerms(instance, includeAssetPermsProvider.get());
    injectIncludeSeatRequestStatus(instance, includeSeatRequestStatusProvider.get());
    injectIncludeResponseBaseAccessControl(instance, includeResponseBaseAccessControlProvider.get());
    injectIncludeDataFeaturesBWAI(instance, includeDataFeaturesBWAIProvider.get());
  }

  /**
   * The parameter is typed Object and cast, so a value that is not a UserApiService fails with
   * ClassCastException at this point rather than at the call site.
   */
  public static void injectMApiService(UserService instance, Object mApiService) {
    instance.mApiService = (UserApiService) mApiService;
  }

  /**
   * Supplies the availability check that decides whether a caller's forceFetch is passed on to
   * UserApiService.
   */
  public static void injectMStatusObservable(UserService instance,
      ServiceStatus.Observable mStatusObservable) {
    instance.mStatusObservable = mStatusObservable;
  }

  /**
   * Receives each non-null account emitted by getUser through setCurrent.
   */
  public static void injectMUserStore(UserService instance, UserSession.SwitchableSource mUserStore) {
    instance.mUserStore = mUserStore;
  }

  /**
   * Stores the boxed value unchanged, including null; the same holds for the other six flag
   * setters below.
   */
  public static void injectIncludeUserGroupOwner(UserService instance,
      Boolean includeUserGroupOwner) {
    instance.includeUserGroupOwner = includeUserGroupOwner;
  }

  /**
   * Becomes the default for the "include_user_perms" query entry when getUser(boolean) builds its
   * Input.
   */
  public static void injectIncludeUserPermissions(UserService instance,
      Boolean includeUserPermissions) {
    instance.includeUserPermissions = includeUserPermissions;
  }

  /**
   * Default for the "include_rbp" query entry in requests made through getUser(boolean).
   */
  public static void injectIncludeResponseBasedPricing(UserService instance,
      Boolean includeResponseBasedPricing) {
    instance.includeResponseBasedPricing = includeResponseBasedPricing;
  }

  /**
   * Default for the "include_asset_perms" query entry in requests made through getUser(boolean).
   */
  public static void injectIncludeAssetPerms(UserService instance, Boolean includeAssetPerms) {
    instance.includeAssetPerms = includeAssetPerms;
  }

  /**
   * Default for the "include_seat_request_status" query entry in requests made through
   * getUser(boolean).
   */
  public static void injectIncludeSeatRequestStatus(UserService instance,
      Boolean includeSeatRequestStatus) {
    instance.includeSeatRequestStatus = includeSeatRequestStatus;
  }

  /**
   * Default for the "include_rbac" query entry in requests made through getUser(boolean).
   */
  public static void injectIncludeResponseBaseAccessControl(UserService instance,
      Boolean includeResponseBaseAccessControl) {
    instance.includeResponseBaseAccessControl = includeResponseBaseAccessControl;
  }

  /**
   * Default for the "include_gpt" query entry in requests made through getUser(boolean).
   */
  public static void injectIncludeDataFeaturesBWAI(UserService instance,
      Boolean includeDataFeaturesBWAI) {
    instance.includeDataFeaturesBWAI = includeDataFeaturesBWAI;
  }
}
