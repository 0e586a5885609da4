/*
 * Produces the device-info JSON string by passing a device name from the String provider and the
 * ClientConfig to NetworkModule.deviceInfo. That method writes app name, version, build, OS, OS
 * release and device into one JSON object. Each get() rebuilds the string, which is still passed
 * through checkNotNullFromProvides.
 */
package app.network2;

import javax.inject.Provider;

import app.logging.ClientConfig;
import dagger.internal.Preconditions;
public final class DeviceInfoFactory implements Provider<String> {
  private final NetworkModule module;

  /**
   * Any String binding fits this type, so the graph decides which string arrives here as the
   * device name.
   */
  private final Provider<String> stringProvider;

  private final Provider<ClientConfig> configProvider;

  public DeviceInfoFactory(NetworkModule module, Provider<String> stringProvider,
      Provider<ClientConfig> configProvider) {
    this.module = module;
    this.stringProvider = stringProvider;
    this.configProvider = configProvider;
  }

  @Override
  public String get() {
    return provide(module, stringProvider.get(), configProvider.get());
  }

  public static DeviceInfoFactory create(NetworkModule module, Provider<String> stringProvider,
      Provider<ClientConfig> configProvider) {
    return new DeviceInfoFactory(module, stringProvider, configProvider);
  }

  public static String provide(NetworkModule instance, String string, ClientConfig config) {
    return Preconditions.checkNotNullFromProvides(instance.deviceInfo(string, config));
  }
}
