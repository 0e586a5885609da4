package app.network2;

import app.config.UrlProvider;

import bm.c_2;

import fn.a_2;

public final class ServiceFactory implements a_2 {
  private final NetworkModule module;
  private final a_2 provider;

  public ServiceFactory(NetworkModule module, a_2 provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ServiceFactory create(NetworkModule module, a_2 provider) {
    return new ServiceFactory(module, provider);
  }

  public static UrlProvider provide(NetworkModule module, UrlProvider client) {
    return (UrlProvider) c_2.d(module.apiV2Url(client));
  }

  @Override
  public UrlProvider get() {
    // The provider is read on every call, and nothing is cached in this factory.
    return provide(module, (UrlProvider) provider.get());
  }

}
