package app.network2;

import app.config.UrlProvider;
import bm.c_2;

/**
 * Each get() resolves the URL provider and builds a new "/graphql" provider from it through the
 * module.
 */
public final class GraphqlUrlFactory implements fn.a_2<UrlProvider> {
  private final NetworkModule module;

  private final fn.a_2<UrlProvider> urlProvider;

  public GraphqlUrlFactory(NetworkModule module, fn.a_2<UrlProvider> urlProvider) {
    this.module = module;
    this.urlProvider = urlProvider;
  }

  @Override
  public UrlProvider get() {
    return provide(module, urlProvider.get());
  }

  public static GraphqlUrlFactory create(NetworkModule module,
      fn.a_2<UrlProvider> urlProvider) {
    return new GraphqlUrlFactory(module, urlProvider);
  }

  public static UrlProvider provide(NetworkModule instance, UrlProvider httpsUrl) {
    return c_2.d(instance.graphqlUrl(httpsUrl));
  }
}
