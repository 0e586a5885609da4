/*
 * Fills the three fields of an existing GraphGateway.InjectHolder with an OkHttpClient,
 * ApiConstants and an Android Context. There is no matching factory here, so the holder must
 * already exist before injectMembers is called on it. Each call resolves all three providers and
 * overwrites any earlier values.
 */
package com.calrelor.baselib.services;

import dagger.MembersInjector;

import android.content.Context;

import javax.inject.Provider;
import okhttp3.OkHttpClient;

import app.config.ApiConstants;

public final class GraphGateway_InjectHolder_MembersInjector implements MembersInjector<GraphGateway.InjectHolder> {
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<ApiConstants> networkProvider;

  private final Provider<Context> contextProvider;

  public GraphGateway_InjectHolder_MembersInjector(Provider<OkHttpClient> httpClientProvider,
      Provider<ApiConstants> networkProvider, Provider<Context> contextProvider) {
    this.httpClientProvider = httpClientProvider;
    this.networkProvider = networkProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<GraphGateway.InjectHolder> create(Provider<OkHttpClient> httpClientProvider,
      Provider<ApiConstants> networkProvider, Provider<Context> contextProvider) {
    return new GraphGateway_InjectHolder_MembersInjector(httpClientProvider, networkProvider, contextProvider);
  }

  @Override
  public void injectMembers(GraphGateway.InjectHolder instance) {
    injectHttpClient(instance, httpClientProvider.get());
    injectNetwork(instance, networkProvider.get());
    injectContext(instance, contextProvider.get());
  }

  /**
   * Each static setter writes the holder's field directly, so those fields must be visible within
   * this package.
   */
  public static void injectHttpClient(GraphGateway.InjectHolder instance, OkHttpClient httpClient) {
    instance.httpClient = httpClient;
  }

  public static void injectNetwork(GraphGateway.InjectHolder instance, ApiConstants network) {
    instance.network = network;
  }

  /**
   * The Context comes from the provider as it is; whether it is an application or activity context
   * depends on that provider's binding.
   */
  public static void injectContext(GraphGateway.InjectHolder instance, Context context) {
    instance.context = context;
  }
}
