/*
 * Supplies KisiPreferences by getting a Context from the injected provider and passing it to
 * NetworkModule.provideKisiPreferences. It has the same shape as the CoworksPreferences factory
 * but calls a different module method.
 */
package com.cytetor.coworks.data.core;

import android.content.Context;

import com.cytetor.coworks.util.KisiPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideKisiPreferencesFactory implements Factory<KisiPreferences> {
  private final NetworkModule module;
  /**
   * The Context is looked up on each get() rather than captured at construction.
   */
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideKisiPreferencesFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public KisiPreferences get() {
    // A null return throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideKisiPreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KisiPreferences> create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideKisiPreferencesFactory(module, contextProvider);
  }
}
