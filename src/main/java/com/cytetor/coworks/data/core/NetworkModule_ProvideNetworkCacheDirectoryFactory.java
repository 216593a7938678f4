/*
 * On each get(), asks the Context provider for a Context and passes it to
 * NetworkModule.provideNetworkCacheDirectory. A null File is turned into a NullPointerException
 * with the message given.
 */
package com.cytetor.coworks.data.core;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

/**
 * Supplies the directory of the OkHttp cache, made under the app's private storage.
 */
public final class NetworkModule_ProvideNetworkCacheDirectoryFactory implements Factory<File> {
  private final NetworkModule module;
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideNetworkCacheDirectoryFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    // The directory is worked out anew on every call, so keeping one File rests on the component's
    // scope, not on this class.
    return Preconditions.checkNotNull(
        module.provideNetworkCacheDirectory(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<File> create(NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideNetworkCacheDirectoryFactory(module, contextProvider);
  }
}
