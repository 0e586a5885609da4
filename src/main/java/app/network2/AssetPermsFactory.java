package app.network2;

import bm.c_2;

/**
 * Each get() reads includeAssetPerms from the module's flags again and does not cache the result.
 */
public final class AssetPermsFactory implements fn.a_2<Boolean> {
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
    return c_2.d(instance.assetPermsEnabled());
  }
}
