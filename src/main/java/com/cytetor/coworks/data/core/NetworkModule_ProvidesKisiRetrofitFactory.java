/*
 * Assembles a Retrofit for Kisi from a Gson, an OkHttpClient and an RxJavaCallAdapterFactory, each
 * resolved on every get() and passed to NetworkModule.providesKisiRetrofit. It has the same inputs
 * as the Coworks Retrofit factory, and only the module method it calls tells them apart. The
 * clientProvider passed to create decides which OkHttpClient the module receives.
 */
package com.cytetor.coworks.data.core;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public final class NetworkModule_ProvidesKisiRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<Gson> gsonProvider;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<RxJavaCallAdapterFactory> rxAdapterProvider;

  public NetworkModule_ProvidesKisiRetrofitFactory(NetworkModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider,
      Provider<RxJavaCallAdapterFactory> rxAdapterProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
    this.rxAdapterProvider = rxAdapterProvider;
  }

  @Override
  public Retrofit get() {
    // Argument order follows the module method, and a null Retrofit becomes a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.providesKisiRetrofit(gsonProvider.get(), clientProvider.get(), rxAdapterProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(NetworkModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider, Provider<RxJavaCallAdapterFactory> rxAdapterProvider) {
    return new NetworkModule_ProvidesKisiRetrofitFactory(module, gsonProvider, clientProvider, rxAdapterProvider);
  }
}
