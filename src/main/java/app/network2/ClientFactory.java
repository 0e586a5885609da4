/*
 * Dagger-style provider that produces an ApiConstants by calling NetworkModule.createSessionState
 * with ten dependencies. On each get() it asks every injected provider for its value, casts it to
 * the parameter type that provideClient expects, and forwards the values with the module. The
 * static create and provideClient let generated code build the factory or run the provision
 * directly. Both routes end in the same null check, and nothing here caches the result.
 */
package app.network2;

import android.content.Context;

import app.config.ApiConstants;
import app.config.UrlProvider;

import dagger.internal.Preconditions;
import com.calrelor.baselib.common.system.PersistentStore;

import javax.inject.Provider;
public final class ClientFactory implements Provider {
  /**
   * Held directly rather than through a provider, because its createSessionState method does the
   * actual construction.
   */
  private final NetworkModule module;
  /**
   * The providers are raw. Their element types are fixed only by the casts in get(), so a provider
   * that yields the wrong type fails with ClassCastException when get() runs, not at compile time.
   */
  private final Provider context;
  private final Provider persistentStore;
  private final Provider host;
  private final Provider headerInterceptor;
  private final Provider loggingInterceptor;
  private final Provider retryInterceptor;
  private final Provider authInterceptor;
  private final Provider dataCenterInterceptor;
  private final Provider maintenanceInterceptor;
  private final Provider responseInterceptor;

  /**
   * All providers share the type Provider, so a swapped argument still compiles. The parameter order
   * here, in create, provideClient and get must stay identical and match createSessionState.
   */
  public ClientFactory(NetworkModule module, Provider context, Provider persistentStore,
                       Provider host, Provider headerInterceptor, Provider loggingInterceptor,
                       Provider retryInterceptor, Provider authInterceptor, Provider dataCenterInterceptor,
                       Provider maintenanceInterceptor, Provider responseInterceptor) {
    this.module = module;
    this.context = context;
    this.persistentStore = persistentStore;
    this.host = host;
    this.headerInterceptor = headerInterceptor;
    this.loggingInterceptor = loggingInterceptor;
    this.retryInterceptor = retryInterceptor;
    this.authInterceptor = authInterceptor;
    this.dataCenterInterceptor = dataCenterInterceptor;
    this.maintenanceInterceptor = maintenanceInterceptor;
    this.responseInterceptor = responseInterceptor;
  }

  /**
   * Forwards its arguments unchanged to the constructor, so the argument order here is the field
   * order.
   */
  public static ClientFactory create(NetworkModule module, Provider context,
                                     Provider persistentStore, Provider host,
                                     Provider headerInterceptor, Provider loggingInterceptor,
                                     Provider retryInterceptor, Provider authInterceptor,
                                     Provider dataCenterInterceptor,
                                     Provider maintenanceInterceptor,
                                     Provider responseInterceptor) {
    return new ClientFactory(module, context, persistentStore, host, headerInterceptor,
            loggingInterceptor, retryInterceptor, authInterceptor, dataCenterInterceptor, maintenanceInterceptor, responseInterceptor);
  }

  /**
   * Returns whatever createSessionState yields. checkNotNullFromProvides throws
   * NullPointerException if the module returns null, so callers never receive a null ApiConstants.
   */
  public static ApiConstants provideClient(NetworkModule module, Context context,
                                           PersistentStore persistentStore, String host,
                                           UrlProvider headerInterceptor,
                                           UrlProvider loggingInterceptor,
                                           UrlProvider retryInterceptor, UrlProvider authInterceptor,
                                           UrlProvider dataCenterInterceptor,
                                           UrlProvider maintenanceInterceptor,
                                           UrlProvider responseInterceptor) {
    return Preconditions.checkNotNullFromProvides(module.createSessionState(context, persistentStore, host, headerInterceptor, loggingInterceptor, retryInterceptor, authInterceptor, dataCenterInterceptor, maintenanceInterceptor, responseInterceptor));
  }

  @Override
  public ApiConstants get() {
    // Java evaluates arguments left to right, so each provider's get() runs once per call, in
    // field order. Any side effects of those providers happen in that order.
    return provideClient(module, (Context) context.get(), (PersistentStore) persistentStore.get(), (String) host.get(), (UrlProvider) headerInterceptor.get(), (UrlProvider) loggingInterceptor.get(), (UrlProvider) retryInterceptor.get(), (UrlProvider) authInterceptor.get(), (UrlProvider) dataCenterInterceptor.get(), (UrlProvider) maintenanceInterceptor.get(), (UrlProvider) responseInterceptor.get());
  }
}
