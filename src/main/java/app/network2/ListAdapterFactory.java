/*
 * Exposes the SecondaryApiRequest from its provider as a BaseApiRequest. NetworkModule.listAdapter
 * returns its argument unchanged, so this factory only changes the bound type. ModelAdapterFactory
 * and NodeAdapterFactory do the same for DefaultApiRequest and TertiaryApiRequest. A null from the
 * adapter provider reaches checkNotNullFromProvides and throws NullPointerException.
 */
package app.network2;

import javax.inject.Provider;

import app.network.request.BaseApiRequest;
import app.network.request.SecondaryApiRequest;
import dagger.internal.Preconditions;
public final class ListAdapterFactory implements Provider<BaseApiRequest> {
  private final NetworkModule module;

  private final Provider<SecondaryApiRequest> adapterProvider;

  public ListAdapterFactory(NetworkModule module, Provider<SecondaryApiRequest> adapterProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public BaseApiRequest get() {
    return provide(module, adapterProvider.get());
  }

  public static ListAdapterFactory create(NetworkModule module,
      Provider<SecondaryApiRequest> adapterProvider) {
    return new ListAdapterFactory(module, adapterProvider);
  }

  public static BaseApiRequest provide(NetworkModule instance,
      SecondaryApiRequest adapter) {
    return Preconditions.checkNotNullFromProvides(instance.listAdapter(adapter));
  }
}
