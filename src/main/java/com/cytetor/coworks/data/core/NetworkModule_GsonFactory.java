/*
 * Each get() calls NetworkModule.gson() afresh and turns a null result into a
 * NullPointerException. Whether one Gson is shared depends on how the component holds this
 * factory, not on the factory itself.
 */
package com.cytetor.coworks.data.core;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Gson that both Retrofits and the preferences use.
 */
public final class NetworkModule_GsonFactory implements Factory<Gson> {
  private final NetworkModule module;

  public NetworkModule_GsonFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        module.gson(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(NetworkModule module) {
    return new NetworkModule_GsonFactory(module);
  }
}
