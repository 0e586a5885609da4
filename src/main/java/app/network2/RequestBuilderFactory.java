/*
 * Provider of an OkHttp Request.Builder. On each get() it obtains the builder from
 * NetworkModule.requestBuilder(), and checkNotNullFromProvides rejects a null builder.
 */
package app.network2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Request;

public final class RequestBuilderFactory implements Provider {
  private final NetworkModule module;

  public RequestBuilderFactory(NetworkModule instance) {
    this.module = instance;
  }

  public static RequestBuilderFactory create(NetworkModule instance) {
    return new RequestBuilderFactory(instance);
  }

  public static Request.Builder provideRequestBuilder(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.requestBuilder());
  }


  @Override
  public Request.Builder get() {
    return provideRequestBuilder(module);
  }
}
