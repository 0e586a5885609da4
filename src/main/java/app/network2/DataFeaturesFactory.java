package app.network2;

import bm.c_2;

/**
 * Each get() reads includeDataFeaturesBWAI from the module's flags again and does not cache the
 * result.
 */
public final class DataFeaturesFactory implements fn.a_2<Boolean> {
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
    return c_2.d(instance.dataFeaturesBwaiEnabled());
  }
}
