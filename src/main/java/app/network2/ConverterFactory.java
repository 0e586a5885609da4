package app.network2;

import javax.inject.Provider;

import app.network.request.ApiResponse;
import dagger.internal.Preconditions;
/**
 * Each get() asks the module for a new ApiResponse and passes it through Preconditions.d.
 */
public final class ConverterFactory implements Provider<ApiResponse> {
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
    return Preconditions.checkNotNullFromProvides(instance.responseConverter());
  }
}
