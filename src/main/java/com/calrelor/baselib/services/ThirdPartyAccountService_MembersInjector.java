/*
 * Writes the link and unlink API services into an existing ThirdPartyAccountService. injectMembers
 * assigns fresh provider values to the package-private fields. The static setters accept Object
 * and cast, so they can be called from code in this package.
 */
package com.calrelor.baselib.services;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThirdPartyAccountService_MembersInjector implements MembersInjector<ThirdPartyAccountService> {
  private final Provider<LinkAccountApiService> mLinkApiServiceProvider;

  private final Provider<UnlinkAccountApiService> mUnlinkApiServiceProvider;

  public ThirdPartyAccountService_MembersInjector(
      Provider<LinkAccountApiService> mLinkApiServiceProvider, 
      Provider<UnlinkAccountApiService> mUnlinkApiServiceProvider) {
    this.mLinkApiServiceProvider = mLinkApiServiceProvider;
    this.mUnlinkApiServiceProvider = mUnlinkApiServiceProvider;
  }

  public static MembersInjector<ThirdPartyAccountService> create(
      Provider<LinkAccountApiService> mLinkApiServiceProvider, 
      Provider<UnlinkAccountApiService> mUnlinkApiServiceProvider) {  return   new ThirdPartyAccountService_MembersInjector(mLinkApiServiceProvider, mUnlinkApiServiceProvider);
  }

  @Override
  public void injectMembers(ThirdPartyAccountService instance) {
    // Each field is filled independently; a failing provider leaves the fields after it unset.
    instance.mLinkApiService = mLinkApiServiceProvider.get();
    instance.mUnlinkApiService = mUnlinkApiServiceProvider.get();
  }

  /**
   * A value that is not a LinkAccountApiService fails the cast with ClassCastException.
   */
  public static void injectMLinkApiService(ThirdPartyAccountService instance, Object mLinkApiService) {
    instance.mLinkApiService = (LinkAccountApiService) mLinkApiService;
  }

  /**
   * Same cast rule for UnlinkAccountApiService; a null value passes the cast and is stored as
   * null.
   */
  public static void injectMUnlinkApiService(ThirdPartyAccountService instance, Object mUnlinkApiService) {
    instance.mUnlinkApiService = (UnlinkAccountApiService) mUnlinkApiService;
  }
}
