/*
 * Builds the Picasso image loader from the Application and an OkHttpClient. Both are pulled from
 * providers on get() and passed to NetworkModule.providePicasso in that order. The client is
 * whichever OkHttpClient the provider passed to create yields.
 */
package com.cytetor.coworks.data.core;

import android.app.Application;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final NetworkModule module;
  private final Provider<Application> appProvider;
  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvidePicassoFactory(NetworkModule module,
      Provider<Application> appProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Picasso get() {
    // The Application is resolved before the client, and a null Picasso triggers a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providePicasso(appProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Picasso> create(NetworkModule module, Provider<Application> appProvider,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvidePicassoFactory(module, appProvider, clientProvider);
  }
}
