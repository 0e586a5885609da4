package app.network2;

import app.logging.ClientConfig;
import bm.c_2;

/**
 * stringProvider supplies the device name that becomes the "device" key. Each get() returns a new
 * JSON string built from it and config.
 */
public final class DeviceInfoFactory implements fn.a_2<String> {
  private final NetworkModule module;

  private final fn.a_2<String> stringProvider;

  private final fn.a_2<ClientConfig> configProvider;

  public DeviceInfoFactory(NetworkModule module, fn.a_2<String> stringProvider,
      fn.a_2<ClientConfig> configProvider) {
    this.module = module;
    this.stringProvider = stringProvider;
    this.configProvider = configProvider;
  }

  @Override
  public String get() {
    return provide(module, stringProvider.get(), configProvider.get());
  }

  public static DeviceInfoFactory create(NetworkModule module, fn.a_2<String> stringProvider,
      fn.a_2<ClientConfig> configProvider) {
    return new DeviceInfoFactory(module, stringProvider, configProvider);
  }

  public static String provide(NetworkModule instance, String string, ClientConfig config) {
    return c_2.d(instance.deviceInfo(string, config));
  }
}
