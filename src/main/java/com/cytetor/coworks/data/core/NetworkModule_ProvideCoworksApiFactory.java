/*
 * Supplies the CoworksApiService: get() pulls the Coworks Retrofit from its provider, passes it to
 * provideCoworksApi and throws a NullPointerException with a message if the result is null. The
 * factory keeps nothing between calls, so any caching comes from the DoubleCheck wrapper the
 * component adds.
 */
package com.cytetor.coworks.data.core;

import com.cytetor.coworks.data.network.CoworksApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCoworksApiFactory implements Factory<CoworksApiService> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideCoworksApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CoworksApiService get() {
    return Preconditions.checkNotNull(
        module.provideCoworksApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CoworksApiService> create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideCoworksApiFactory(module, retrofitProvider);
  }
}
