/*
 * Assembles a Retrofit for the Coworks side: get() resolves a Gson, an OkHttpClient and an
 * RxJavaCallAdapterFactory from their providers and passes them to
 * NetworkModule.providesCoworksRetrofit. Its fields match the Kisi Retrofit factory one for one.
 * Only the module method it calls sets them apart, and that method decides how the three inputs
 * are combined.
 */
package com.cytetor.coworks.data.core;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public final class NetworkModule_ProvidesCoworksRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<Gson> gsonProvider;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<RxJavaCallAdapterFactory> rxAdapterProvider;

  public NetworkModule_ProvidesCoworksRetrofitFactory(NetworkModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider,
      Provider<RxJavaCallAdapterFactory> rxAdapterProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
    this.rxAdapterProvider = rxAdapterProvider;
  }

  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.providesCoworksRetrofit(gsonProvider.get(), clientProvider.get(), rxAdapterProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(NetworkModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider, Provider<RxJavaCallAdapterFactory> rxAdapterProvider) {
    return new NetworkModule_ProvidesCoworksRetrofitFactory(module, gsonProvider, clientProvider, rxAdapterProvider);
  }
}
