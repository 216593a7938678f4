/*
 * Produces the KisiApiService by fetching a Retrofit from its provider and passing it to
 * NetworkModule.provideKisiApi. Which Retrofit arrives depends on the Provider<Retrofit> given to
 * create.
 */
package com.cytetor.coworks.data.core;

import com.cytetor.coworks.data.network.KisiApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideKisiApiFactory implements Factory<KisiApiService> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideKisiApiFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public KisiApiService get() {
    // A null service from the module stops here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNull(
        module.provideKisiApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KisiApiService> create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideKisiApiFactory(module, retrofitProvider);
  }
}
