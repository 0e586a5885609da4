/*
 * Supplies the module's dataFeaturesBwaiEnabled flag, taken from featureFlags.includes on each
 * get(); a null result makes checkNotNullFromProvides throw NullPointerException.
 */
package app.network2;

import javax.inject.Provider;

import dagger.internal.Preconditions;
public final class DataFeaturesFactory implements Provider<Boolean> {
  private final NetworkModule module;

  public DataFeaturesFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provide(module);
  }

  public static DataFeaturesFactory create(NetworkModule module) {
    return new DataFeaturesFactory(module);
  }

  public static Boolean provide(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.dataFeaturesBwaiEnabled());
  }
}
