/*
 * Supplies a CoworksPreferences to the dependency graph. It asks the injected Context provider for
 * a Context and passes it to NetworkModule.provideCoworksPreferences, and each get() call runs
 * that module method again with no caching here.
 */
package com.cytetor.coworks.data.core;

import android.content.Context;

import com.cytetor.coworks.util.CoworksPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideCoworksPreferencesFactory implements Factory<CoworksPreferences> {
  private final NetworkModule module;
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideCoworksPreferencesFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CoworksPreferences get() {
    // A null from the module method makes checkNotNull throw a NullPointerException with this
    // message, so null is never handed to the caller.
    return Preconditions.checkNotNull(
        module.provideCoworksPreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CoworksPreferences> create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideCoworksPreferencesFactory(module, contextProvider);
  }
}
