/*
 * Provider that creates a UserService and fills its ten fields through
 * UserService_MembersInjector's static setters. Each get() resolves every provider once and stores
 * the results as plain values, so the seven include flags a service instance uses are fixed at the
 * moment it is built; rebinding a flag later affects only instances built afterwards. The api
 * service, status observable and session source are likewise resolved per call, and whether they
 * are shared objects depends on their providers. newInstance and create mirror the usual
 * construction steps for callers that need them separately.
 */
package com.calrelor.baselib.services;

import app.config.UserSession;

import com.calrelor.baselib.common.system.ServiceStatus;

import javax.inject.Provider;
public final class UserService_Factory implements Provider<UserService> {
  private final Provider<UserApiService> mApiServiceProvider;

  private final Provider<ServiceStatus.Observable> mStatusObservableProvider;

  private final Provider<UserSession.SwitchableSource> mUserStoreProvider;

  /**
   * Source of the default include flag, read once in each get(); the value it returns is unboxed
   * later in UserService.getUser(boolean), so it must not supply null.
   */
  private final Provider<Boolean> includeUserGroupOwnerProvider;

  private final Provider<Boolean> includeUserPermissionsProvider;

  private final Provider<Boolean> includeResponseBasedPricingProvider;

  private final Provider<Boolean> includeAssetPermsProvider;

  private final Provider<Boolean> includeSeatRequestStatusProvider;

  private final Provider<Boolean> includeResponseBaseAccessControlProvider;

  private final Provider<Boolean> includeDataFeaturesBWAIProvider;

  public UserService_Factory(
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

  @Override
  public UserService get() {
    // Construction comes first because UserService has no constructor parameters and receives
    // every dependency as a field assignment.
    UserService instance = newInstance();
    // injectMApiService accepts Object and casts, so a provider yielding something other than a
    // UserApiService fails here with ClassCastException.
    UserService_MembersInjector.injectMApiService(instance, mApiServiceProvider.get());
    UserService_MembersInjector.injectMStatusObservable(instance, mStatusObservableProvider.get());
    UserService_MembersInjector.injectMUserStore(instance, mUserStoreProvider.get());
    // From here each Boolean is stored as is; a null value is accepted at this point and only
    // fails when getUser(boolean) unboxes it.
    UserService_MembersInjector.injectIncludeUserGroupOwner(instance, includeUserGroupOwnerProvider.get());
    UserService_MembersInjector.injectIncludeUserPermissions(instance, includeUserPermissionsProvider.get());
    UserService_MembersInjector.injectIncludeResponseBasedPricing(instance, includeResponseBasedPricingProvider.get());
    UserService_MembersInjector.injectIncludeAssetPerms(instance, includeAssetPermsProvider.get());
    UserService_MembersInjector.injectIncludeSeatRequestStatus(instance, includeSeatRequestStatusProvider.get());
    UserService_MembersInjector.injectIncludeResponseBaseAccessControl(instance, includeResponseBaseAccessControlProvider.get());
    UserService_MembersInjector.injectIncludeDataFeaturesBWAI(instance, includeDataFeaturesBWAIProvider.get());
    return instance;
  }

  /**
   * Static factory with the same arguments and effect as the constructor.
   */
  public static UserService_Factory create(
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
    return new UserService_Factory(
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

  /**
   * Returns an instance with all ten fields still null; calling getUser on it before injection
   * fails with NullPointerException.
   */
  public static UserService newInstance() {
    return new UserService();
  }
}
