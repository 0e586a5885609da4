package com.calrelor.baselib.common.system;

import android.content.Context;

import fn.a_2;

public final class PersistentStore_Factory implements a_2<PersistentStore> {
  private final a_2<Context> contextProvider;

  public PersistentStore_Factory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PersistentStore get() {
    // Each get() builds a new PersistentStore, so each call repeats the constructor's init and
    // migration.
    return newInstance(contextProvider.get());
  }

  public static PersistentStore_Factory create(a_2<Context> contextProvider) {
    return new PersistentStore_Factory(contextProvider);
  }

  public static PersistentStore newInstance(Context context) {
    return new PersistentStore(context);
  }
}
