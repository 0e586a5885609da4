package app.network2;

import bm.c_2;

import fn.a_2;

import okhttp3.Request;

public final class RequestBuilderFactory implements a_2 {
  private final NetworkModule module;

  public RequestBuilderFactory(NetworkModule instance) {
    this.module = instance;
  }

  public static RequestBuilderFactory create(NetworkModule instance) {
    return new RequestBuilderFactory(instance);
  }

  public static Request.Builder provideRequestBuilder(NetworkModule instance) {
    return (Request.Builder) c_2.d(instance.newRequestBuilder());
  }


  @Override
  public Request.Builder get() {
    // Each call asks the module again, and no builder is cached in this factory.
    return provideRequestBuilder(module);
  }
}
