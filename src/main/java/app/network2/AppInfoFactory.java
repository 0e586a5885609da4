/*
 * Supplies a String by asking the EnvironmentProvider for its appInfo, with a Context and
 * ClientConfig drawn fresh from their providers on every get(). The static provide can be called
 * without a factory instance; it makes that call and wraps the result in Dagger's
 * checkNotNullFromProvides, which throws NullPointerException rather than hand a null to the
 * graph.
 */
package app.network2;

import javax.inject.Provider;

import android.content.Context;

import app.logging.ClientConfig;
import dagger.internal.Preconditions;
public final class AppInfoFactory implements Provider<String> {
  private final EnvironmentProvider environment;

  private final Provider<Context> contextProvider;

  private final Provider<ClientConfig> configProvider;

  public AppInfoFactory(EnvironmentProvider environment, Provider<Context> contextProvider,
      Provider<ClientConfig> configProvider) {
    this.environment = environment;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public String get() {
    return provide(environment, contextProvider.get(), configProvider.get());
  }

  public static AppInfoFactory create(EnvironmentProvider environment,
      Provider<Context> contextProvider, Provider<ClientConfig> configProvider) {
    return new AppInfoFactory(environment, contextProvider, configProvider);
  }

  public static String provide(EnvironmentProvider instance, Context context, ClientConfig config) {
    return Preconditions.checkNotNullFromProvides(instance.appInfo(context, config));
  }
}
