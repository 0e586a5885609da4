/*
 * Dagger provider for SortHelper: create returns one shared factory held in a lazily loaded holder
 * class, while get and newInstance build a new SortHelper on every call.
 */
package com.calrelor.coreext.data;

import javax.inject.Provider;

public final class SortHelper_Factory implements Provider<SortHelper> {
  @Override
  public SortHelper get() {  
    return newInstance();
  }

  public static SortHelper_Factory create() {  
    return InstanceHolder.INSTANCE;
  }

  public static SortHelper newInstance() {  
      return new SortHelper();
  }

  private static final class InstanceHolder {
    private static final SortHelper_Factory INSTANCE = new SortHelper_Factory();
  }
}
