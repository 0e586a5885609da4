/*
 * Builds a new ThirdPartyAccountService per get call. It sets the link and unlink API services
 * through ThirdPartyAccountService_MembersInjector's static setters, which cast from Object.
 */
package com.calrelor.baselib.services;

import javax.inject.Provider;

public final class ThirdPartyAccountService_Factory implements Provider<ThirdPartyAccountService> {
  private final Provider<LinkAccountApiService> mLinkApiServiceProvider;

  private final Provider<UnlinkAccountApiService> mUnlinkApiServiceProvider;

  public ThirdPartyAccountService_Factory(
      Provider<LinkAccountApiService> mLinkApiServiceProvider, 
      Provider<UnlinkAccountApiService> mUnlinkApiServiceProvider) {
    this.mLinkApiServiceProvider = mLinkApiServiceProvider;
    this.mUnlinkApiServiceProvider = mUnlinkApiServiceProvider;
  }

  public static ThirdPartyAccountService_Factory create(
      Provider<LinkAccountApiService> mLinkApiServiceProvider, 
      Provider<UnlinkAccountApiService> mUnlinkApiServiceProvider) {  return   new ThirdPartyAccountService_Factory(mLinkApiServiceProvider, mUnlinkApiServiceProvider);
  }

  @Override
  public ThirdPartyAccountService get() {  ThirdPartyAccountService instance = newInstance();
    // link delegates to this service's defer and unlink to the other, so both must be set before
    // either method is called.
    ThirdPartyAccountService_MembersInjector.injectMLinkApiService(instance, mLinkApiServiceProvider.get());
    ThirdPartyAccountService_MembersInjector.injectMUnlinkApiService(instance, mUnlinkApiServiceProvider.get());
    return instance;
  }

  public static ThirdPartyAccountService newInstance() {
    return new ThirdPartyAccountService();
  }
}
