package app.network2;

import android.content.Context;

import app.logging.ClientConfig;
import bm.c_2;

/**
 * The environment is held directly while context and config are resolved on each get(). The string
 * is produced by EnvironmentProvider.appInfo.
 */
public final class AppInfoFactory implements fn.a_2<String> {
  private final EnvironmentProvider environment;

  private final fn.a_2<Context> contextProvider;

  private final fn.a_2<ClientConfig> configProvider;

  public AppInfoFactory(EnvironmentProvider environment, fn.a_2<Context> contextProvider,
      fn.a_2<ClientConfig> configProvider) {
    this.environment = environment;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public String get() {
    return provide(environment, contextProvider.get(), configProvider.get());
  }

  public static AppInfoFactory create(EnvironmentProvider environment,
      fn.a_2<Context> contextProvider, fn.a_2<ClientConfig> configProvider) {
    return new AppInfoFactory(environment, contextProvider, configProvider);
  }

  public static String provide(EnvironmentProvider instance, Context context, ClientConfig config) {
    return c_2.d(instance.appInfo(context, config));
  }
}
