/*
 * Supplies the module's assetPermsEnabled flag, read from its ApiOptions on each get(); a null
 * result makes checkNotNullFromProvides throw NullPointerException.
 */
package app.network2;

import javax.inject.Provider;

import dagger.internal.Preconditions;
public final class AssetPermsFactory implements Provider<Boolean> {
  private final NetworkModule module;

  public AssetPermsFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provide(module);
  }

  public static AssetPermsFactory create(NetworkModule module) {
    return new AssetPermsFactory(module);
  }

  public static Boolean provide(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.assetPermsEnabled());
  }
}
