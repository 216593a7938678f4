/*
 * Supplies a KisiJsonHelper taken from NetworkModule.provideKisiJsonHelper, which has no other
 * dependencies.
 */
package com.cytetor.coworks.data.core;

import com.cytetor.coworks.data.models.api.kisi.KisiJsonHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideKisiJsonHelperFactory implements Factory<KisiJsonHelper> {
  private final NetworkModule module;

  public NetworkModule_ProvideKisiJsonHelperFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public KisiJsonHelper get() {
    // Each call asks the module again, and checkNotNull turns a null helper into a
    // NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.provideKisiJsonHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KisiJsonHelper> create(NetworkModule module) {
    return new NetworkModule_ProvideKisiJsonHelperFactory(module);
  }
}
