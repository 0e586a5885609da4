/*
 * Supplies TrapHost objects through javax.inject.Provider. create() returns one shared factory
 * held in a lazily loaded holder class, while get() and newInstance() build a new TrapHost on each
 * call.
 */
package com.calrelor.coreext.data;

import javax.inject.Provider;

public final class TrapHost_Factory implements Provider {
  @Override
  public TrapHost get() {
    return newInstance();
  }

  public static TrapHost_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static TrapHost newInstance() {
    return new TrapHost();
  }

  private static final class InstanceHolder {
    private static final TrapHost_Factory INSTANCE = new TrapHost_Factory();

    static TrapHost_Factory getInstance() {
      return InstanceHolder.INSTANCE;
    }
  }
}
