/*
 * Supplies the static EnvironmentProvider.buildName() string, null-checked by
 * checkNotNullFromProvides; with no dependencies, create() returns one shared instance.
 */
package app.network2;

import javax.inject.Provider;

import dagger.internal.Preconditions;
public final class BuildNameFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BuildNameFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EnvironmentProvider.buildName());
  }

  /**
   * The JVM initializes this holder only when create() first touches it, building INSTANCE once.
   */
  private static final class InstanceHolder {
    private static final BuildNameFactory INSTANCE = new BuildNameFactory();
  }
}
