/*
 * Builds the User-Agent string with NetworkModule.userAgent from a Context, a suffix String and
 * the ClientConfig, each read from its provider on every get(). The module lays it out as
 * productName, "/", appVersion, then in parentheses the suffix, "Android" with the OS release, and
 * "Scale" with the display density. For instance a density of 2.75 ends the string with "; Scale
 * 2.75)". The string still passes through checkNotNullFromProvides.
 */
package app.network2;

import javax.inject.Provider;

import android.content.Context;

import app.logging.ClientConfig;
import dagger.internal.Preconditions;
public final class UserAgentFactory implements Provider<String> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  /**
   * Both this and any other String binding share a type, so only the graph's wiring decides which
   * string becomes the suffix.
   */
  private final Provider<String> suffixProvider;

  private final Provider<ClientConfig> configProvider;

  public UserAgentFactory(NetworkModule module, Provider<Context> contextProvider,
      Provider<String> suffixProvider, Provider<ClientConfig> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.suffixProvider = suffixProvider;
    this.configProvider = configProvider;
  }

  @Override
  public String get() {
    return provide(module, contextProvider.get(), suffixProvider.get(), configProvider.get());
  }

  public static UserAgentFactory create(NetworkModule module, Provider<Context> contextProvider,
      Provider<String> suffixProvider, Provider<ClientConfig> configProvider) {
    return new UserAgentFactory(module, contextProvider, suffixProvider, configProvider);
  }

  public static String provide(NetworkModule instance, Context context, String suffix,
      ClientConfig config) {
    return Preconditions.checkNotNullFromProvides(instance.userAgent(context, suffix, config));
  }
}
