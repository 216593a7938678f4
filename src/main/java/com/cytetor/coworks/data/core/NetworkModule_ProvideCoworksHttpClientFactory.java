/*
 * Supplies the Coworks OkHttpClient: get() takes the Cache and the CoworksServiceInterceptor from
 * their providers and passes both to provideCoworksHttpClient, throwing a NullPointerException if
 * that returns null.
 */
package com.cytetor.coworks.data.core;

import com.cytetor.coworks.data.network.CoworksServiceInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideCoworksHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;
  private final Provider<Cache> cacheProvider;
  private final Provider<CoworksServiceInterceptor> coworksServiceInterceptorProvider;

  public NetworkModule_ProvideCoworksHttpClientFactory(NetworkModule module, Provider<Cache> cacheProvider, Provider<CoworksServiceInterceptor> coworksServiceInterceptorProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.coworksServiceInterceptorProvider = coworksServiceInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call builds a fresh client from whatever the two providers return, so a single shared
    // client depends on the component wrapping this factory in DoubleCheck.
    return Preconditions.checkNotNull(
        module.provideCoworksHttpClient(cacheProvider.get(), coworksServiceInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule module, Provider<Cache> cacheProvider, Provider<CoworksServiceInterceptor> coworksServiceInterceptorProvider) {
    return new NetworkModule_ProvideCoworksHttpClientFactory(module, cacheProvider, coworksServiceInterceptorProvider);
  }
}
