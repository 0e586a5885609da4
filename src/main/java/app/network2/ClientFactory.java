package app.network2;

import android.content.Context;

import app.config.ApiConstants;
import app.config.UrlProvider;

import bm.c_2;

import com.calrelor.baselib.common.system.PersistentStore;

import fn.a_2;

/**
 * Holds one provider per argument of module.createSessionState and resolves them all again on
 * every get().
 */
public final class ClientFactory implements a_2 {
  private final NetworkModule module;
  private final a_2 context;
  private final a_2 persistentStore;
  private final a_2 host;
  private final a_2 headerInterceptor;
  private final a_2 loggingInterceptor;
  private final a_2 retryInterceptor;
  private final a_2 authInterceptor;
  private final a_2 dataCenterInterceptor;
  private final a_2 maintenanceInterceptor;
  private final a_2 responseInterceptor;

  /**
   * All providers share the type a_2, so a swapped argument still compiles. The parameter order
   * here, in create, provideClient and get must stay identical and match createSessionState.
   */
  public ClientFactory(NetworkModule module, a_2 context, a_2 persistentStore,
                       a_2 host, a_2 headerInterceptor, a_2 loggingInterceptor,
                       a_2 retryInterceptor, a_2 authInterceptor, a_2 dataCenterInterceptor,
                       a_2 maintenanceInterceptor, a_2 responseInterceptor) {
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

  public static ClientFactory create(NetworkModule module, a_2 context,
                                     a_2 persistentStore, a_2 host,
                                     a_2 headerInterceptor, a_2 loggingInterceptor,
                                     a_2 retryInterceptor, a_2 authInterceptor,
                                     a_2 dataCenterInterceptor,
                                     a_2 maintenanceInterceptor,
                                     a_2 responseInterceptor) {
    return new ClientFactory(module, context, persistentStore, host, headerInterceptor,
            loggingInterceptor, retryInterceptor, authInterceptor, dataCenterInterceptor, maintenanceInterceptor, responseInterceptor);
  }

  public static ApiConstants provideClient(NetworkModule module, Context context,
                                           PersistentStore persistentStore, String host,
                                           UrlProvider headerInterceptor,
                                           UrlProvider loggingInterceptor,
                                           UrlProvider retryInterceptor, UrlProvider authInterceptor,
                                           UrlProvider dataCenterInterceptor,
                                           UrlProvider maintenanceInterceptor,
                                           UrlProvider responseInterceptor) {
    // The result of createSessionState is cast to ApiConstants, so it must be of that type.
    return (ApiConstants) c_2.d(module.createSessionState(context, persistentStore, host, headerInterceptor, loggingInterceptor, retryInterceptor, authInterceptor, dataCenterInterceptor, maintenanceInterceptor, responseInterceptor));
  }

  @Override
  public ApiConstants get() {
    // Each provider must yield exactly the type it is cast to, or this call throws
    // ClassCastException. The seven interceptor providers must yield UrlProvider instances.
    return provideClient(module, (Context) context.get(), (PersistentStore) persistentStore.get(), (String) host.get(), (UrlProvider) headerInterceptor.get(), (UrlProvider) loggingInterceptor.get(), (UrlProvider) retryInterceptor.get(), (UrlProvider) authInterceptor.get(), (UrlProvider) dataCenterInterceptor.get(), (UrlProvider) maintenanceInterceptor.get(), (UrlProvider) responseInterceptor.get());
  }
}
