package app.network2;

import app.network.request.BaseApiRequest;
import app.network.request.TertiaryApiRequest;
import bm.c_2;

/**
 * The module returns the TertiaryApiRequest unchanged, so this exposes it as a BaseApiRequest.
 */
public final class NodeAdapterFactory implements fn.a_2<BaseApiRequest> {
  private final NetworkModule module;

  private final fn.a_2<TertiaryApiRequest> adapterProvider;

  public NodeAdapterFactory(NetworkModule module, fn.a_2<TertiaryApiRequest> adapterProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public BaseApiRequest get() {
    return provide(module, adapterProvider.get());
  }

  public static NodeAdapterFactory create(NetworkModule module,
      fn.a_2<TertiaryApiRequest> adapterProvider) {
    return new NodeAdapterFactory(module, adapterProvider);
  }

  public static BaseApiRequest provide(NetworkModule instance,
      TertiaryApiRequest adapter) {
    return c_2.d(instance.nodeAdapter(adapter));
  }
}
