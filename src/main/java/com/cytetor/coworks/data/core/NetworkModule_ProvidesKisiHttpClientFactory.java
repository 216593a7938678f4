/*
 * Creates the OkHttpClient passed on for Kisi calls: get() resolves a Cache and a
 * KisiServiceInterceptor from their providers and passes both to
 * NetworkModule.providesKisiHttpClient. The providers given to create decide which cache and
 * interceptor the module receives. The Cache and interceptor factories in this package call their
 * module methods again on every get().
 */
package com.cytetor.coworks.data.core;

import com.cytetor.coworks.data.network.KisiServiceInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidesKisiHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;
  private final Provider<Cache> cacheProvider;
  private final Provider<KisiServiceInterceptor> kisiServiceInterceptorProvider;

  public NetworkModule_ProvidesKisiHttpClientFactory(NetworkModule module,
      Provider<Cache> cacheProvider,
      Provider<KisiServiceInterceptor> kisiServiceInterceptorProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.kisiServiceInterceptorProvider = kisiServiceInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The cache is resolved before the interceptor, and a null client throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesKisiHttpClient(cacheProvider.get(), kisiServiceInterceptorProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule module,
      Provider<Cache> cacheProvider,
      Provider<KisiServiceInterceptor> kisiServiceInterceptorProvider) {
    return new NetworkModule_ProvidesKisiHttpClientFactory(module, cacheProvider, kisiServiceInterceptorProvider);
  }
}
