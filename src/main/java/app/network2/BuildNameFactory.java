package app.network2;

import bm.c_2;

public final class BuildNameFactory implements fn.a_2<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BuildNameFactory create() {
    // Every call returns the same instance. The holder class is initialized on first use, which
    // the JVM makes thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return c_2.d(EnvironmentProvider.buildName());
  }

  private static final class InstanceHolder {
    private static final BuildNameFactory INSTANCE = new BuildNameFactory();
  }
}
