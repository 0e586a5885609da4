package app.network2;

import javax.inject.Provider;

import app.config.UrlProvider;
import dagger.internal.Preconditions;
/**
 * Each get() resolves the URL provider and builds a new "/graphql" provider from it through the
 * module.
 */
public final class GraphqlUrlFactory implements Provider<UrlProvider> {
  private final NetworkModule module;

  private final Provider<UrlProvider> urlProvider;

  public GraphqlUrlFactory(NetworkModule module, Provider<UrlProvider> urlProvider) {
    this.module = module;
    this.urlProvider = urlProvider;
  }

  @Override
  public UrlProvider get() {
    return provide(module, urlProvider.get());
  }

  public static GraphqlUrlFactory create(NetworkModule module,
      Provider<UrlProvider> urlProvider) {
    return new GraphqlUrlFactory(module, urlProvider);
  }

  public static UrlProvider provide(NetworkModule instance, UrlProvider httpsUrl) {
    return Preconditions.checkNotNullFromProvides(instance.graphqlUrl(httpsUrl));
  }
}
