/*
 * Copies a UserPlan provider into a PersistentStore's mUserPlanProvider field. injectMembers and
 * the static helper make the same assignment.
 */
package com.calrelor.baselib.common.system;

import com.calrelor.baselib.model.UserPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersistentStore_MembersInjector implements MembersInjector<PersistentStore> {
  private final Provider<UserPlan> mUserPlanProvider;

  public PersistentStore_MembersInjector(Provider<UserPlan> mUserPlanProvider) {
    this.mUserPlanProvider = mUserPlanProvider;
  }

  public static MembersInjector<PersistentStore> create(Provider<UserPlan> mUserPlanProvider) {
    return new PersistentStore_MembersInjector(mUserPlanProvider);
  }

  @Override
  public void injectMembers(PersistentStore instance) {
    injectMUserPlanProvider(instance, mUserPlanProvider);
  }

  public static void injectMUserPlanProvider(PersistentStore instance,
      Provider<UserPlan> mUserPlanProvider) {
    // The Provider itself is stored, not the result of provider.get(), so no UserPlan is obtained
    // here. The store gets one only when it calls get on the provider.
    instance.mUserPlanProvider = mUserPlanProvider;
  }
}
