/*
 * Exposes the TertiaryApiRequest from its provider as a BaseApiRequest. NetworkModule.nodeAdapter
 * returns it untouched, so this factory changes only the type under which the graph sees it. Each
 * get() asks the provider again. A null adapter makes checkNotNullFromProvides throw
 * NullPointerException.
 */
package app.network2;

import javax.inject.Provider;

import app.network.request.BaseApiRequest;
import app.network.request.TertiaryApiRequest;
import dagger.internal.Preconditions;
public final class NodeAdapterFactory implements Provider<BaseApiRequest> {
  private final NetworkModule module;

  private final Provider<TertiaryApiRequest> adapterProvider;

  public NodeAdapterFactory(NetworkModule module, Provider<TertiaryApiRequest> adapterProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public BaseApiRequest get() {
    return provide(module, adapterProvider.get());
  }

  public static NodeAdapterFactory create(NetworkModule module,
      Provider<TertiaryApiRequest> adapterProvider) {
    return new NodeAdapterFactory(module, adapterProvider);
  }

  public static BaseApiRequest provide(NetworkModule instance,
      TertiaryApiRequest adapter) {
    return Preconditions.checkNotNullFromProvides(instance.nodeAdapter(adapter));
  }
}
