/*
 * Creates the OkHttp Cache by reading a cache directory File from its provider and handing it to
 * NetworkModule.provideNetworkCache. Because the factory holds the provider rather than the File,
 * the directory lookup waits until a Cache is requested.
 */
package com.cytetor.coworks.data.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;

public final class NetworkModule_ProvideNetworkCacheFactory implements Factory<Cache> {
  private final NetworkModule module;
  private final Provider<File> cacheDirProvider;

  public NetworkModule_ProvideNetworkCacheFactory(NetworkModule module,
      Provider<File> cacheDirProvider) {
    this.module = module;
    this.cacheDirProvider = cacheDirProvider;
  }

  @Override
  public Cache get() {
    // The directory is fetched on each call, and a null Cache from the module throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideNetworkCache(cacheDirProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(NetworkModule module, Provider<File> cacheDirProvider) {
    return new NetworkModule_ProvideNetworkCacheFactory(module, cacheDirProvider);
  }
}
