package app.network2;

import app.network.request.BaseApiRequest;
import app.network.request.SecondaryApiRequest;
import bm.c_2;

/**
 * The module returns the SecondaryApiRequest unchanged, so this exposes it as a BaseApiRequest.
 */
public final class ListAdapterFactory implements fn.a_2<BaseApiRequest> {
  private final NetworkModule module;

  private final fn.a_2<SecondaryApiRequest> adapterProvider;

  public ListAdapterFactory(NetworkModule module, fn.a_2<SecondaryApiRequest> adapterProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public BaseApiRequest get() {
    return provide(module, adapterProvider.get());
  }

  public static ListAdapterFactory create(NetworkModule module,
      fn.a_2<SecondaryApiRequest> adapterProvider) {
    return new ListAdapterFactory(module, adapterProvider);
  }

  public static BaseApiRequest provide(NetworkModule instance,
      SecondaryApiRequest adapter) {
    return c_2.d(instance.listAdapter(adapter));
  }
}
