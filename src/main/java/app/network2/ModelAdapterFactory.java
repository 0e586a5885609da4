/*
 * Exposes the DefaultApiRequest from its provider as a BaseApiRequest. NetworkModule.modelAdapter
 * hands back the same object, so only the static type changes. Each get() asks the provider again,
 * so the adapter's lifetime is the provider's. A null adapter makes checkNotNullFromProvides throw
 * NullPointerException.
 */
package app.network2;

import javax.inject.Provider;

import app.network.request.BaseApiRequest;
import app.network.request.DefaultApiRequest;
import dagger.internal.Preconditions;
public final class ModelAdapterFactory implements Provider<BaseApiRequest> {
  private final NetworkModule module;

  private final Provider<DefaultApiRequest> adapterProvider;

  public ModelAdapterFactory(NetworkModule module, Provider<DefaultApiRequest> adapterProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public BaseApiRequest get() {
    return provide(module, adapterProvider.get());
  }

  public static ModelAdapterFactory create(NetworkModule module,
      Provider<DefaultApiRequest> adapterProvider) {
    return new ModelAdapterFactory(module, adapterProvider);
  }

  public static BaseApiRequest provide(NetworkModule instance,
      DefaultApiRequest adapter) {
    return Preconditions.checkNotNullFromProvides(instance.modelAdapter(adapter));
  }
}
