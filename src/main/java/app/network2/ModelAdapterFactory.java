package app.network2;

import app.network.request.BaseApiRequest;
import app.network.request.DefaultApiRequest;
import bm.c_2;

/**
 * The module returns the DefaultApiRequest unchanged, so this exposes it as a BaseApiRequest.
 */
public final class ModelAdapterFactory implements fn.a_2<BaseApiRequest> {
  private final NetworkModule module;

  private final fn.a_2<DefaultApiRequest> adapterProvider;

  public ModelAdapterFactory(NetworkModule module, fn.a_2<DefaultApiRequest> adapterProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public BaseApiRequest get() {
    return provide(module, adapterProvider.get());
  }

  public static ModelAdapterFactory create(NetworkModule module,
      fn.a_2<DefaultApiRequest> adapterProvider) {
    return new ModelAdapterFactory(module, adapterProvider);
  }

  public static BaseApiRequest provide(NetworkModule instance,
      DefaultApiRequest adapter) {
    return c_2.d(instance.modelAdapter(adapter));
  }
}
