package app.network2;

import android.content.Context;

import app.logging.ClientConfig;
import bm.c_2;

/**
 * Each get() resolves context, suffix and config in that order and builds a new user-agent string.
 * The argument order must match NetworkModule.userAgent.
 */
public final class UserAgentFactory implements fn.a_2<String> {
  private final NetworkModule module;

  private final fn.a_2<Context> contextProvider;

  private final fn.a_2<String> suffixProvider;

  private final fn.a_2<ClientConfig> configProvider;

  public UserAgentFactory(NetworkModule module, fn.a_2<Context> contextProvider,
      fn.a_2<String> suffixProvider, fn.a_2<ClientConfig> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.suffixProvider = suffixProvider;
    this.configProvider = configProvider;
  }

  @Override
  public String get() {
    return provide(module, contextProvider.get(), suffixProvider.get(), configProvider.get());
  }

  public static UserAgentFactory create(NetworkModule module, fn.a_2<Context> contextProvider,
      fn.a_2<String> suffixProvider, fn.a_2<ClientConfig> configProvider) {
    return new UserAgentFactory(module, contextProvider, suffixProvider, configProvider);
  }

  public static String provide(NetworkModule instance, Context context, String suffix,
      ClientConfig config) {
    return c_2.d(instance.userAgent(context, suffix, config));
  }
}
