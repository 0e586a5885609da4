/*
 * Supplies PersistentStore instances through the javax.inject Provider interface. get() pulls a
 * Context from the wrapped provider and constructs a new store, so each call reinitializes Hawk
 * and reruns the old-preferences migration.
 */
package com.calrelor.baselib.common.system;

import android.content.Context;

import javax.inject.Provider;
public final class PersistentStore_Factory implements Provider<PersistentStore> {
  private final Provider<Context> contextProvider;

  public PersistentStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PersistentStore get() {
    return newInstance(contextProvider.get());
  }

  public static PersistentStore_Factory create(Provider<Context> contextProvider) {
    return new PersistentStore_Factory(contextProvider);
  }

  public static PersistentStore newInstance(Context context) {
    return new PersistentStore(context);
  }
}
