/*
 * Hands out the CrashAnalyticsUtil from NetworkModule.provideCrashInstance, which needs no inputs,
 * so the factory keeps only the module.
 */
package com.cytetor.coworks.data.core;

import com.cytetor.coworks.util.services.CrashAnalyticsUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideCrashInstanceFactory implements Factory<CrashAnalyticsUtil> {
  private final NetworkModule module;

  public NetworkModule_ProvideCrashInstanceFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public CrashAnalyticsUtil get() {
    // Every get() invokes the module method anew, and a null result throws a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.provideCrashInstance(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CrashAnalyticsUtil> create(NetworkModule module) {
    return new NetworkModule_ProvideCrashInstanceFactory(module);
  }
}
