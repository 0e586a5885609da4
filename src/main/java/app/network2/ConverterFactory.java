package app.network2;

import app.network.request.ApiResponse;
import bm.c_2;

/**
 * Each get() asks the module for a new ApiResponse and passes it through c_2.d.
 */
public final class ConverterFactory implements fn.a_2<ApiResponse> {
  private final NetworkModule module;

  public ConverterFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public ApiResponse get() {
    return provide(module);
  }

  public static ConverterFactory create(NetworkModule module) {
    return new ConverterFactory(module);
  }

  public static ApiResponse provide(NetworkModule instance) {
    return c_2.d(instance.responseConverter());
  }
}
