/*
 * Exposes NetworkModule.provideKisiServiceInterceptor in two ways: as a Factory whose get()
 * null-checks the result, and as a static proxy that calls the module method on a given instance
 * and returns whatever it gives. Neither path takes any other inputs.
 */
package com.cytetor.coworks.data.core;

import com.cytetor.coworks.data.network.KisiServiceInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideKisiServiceInterceptorFactory implements Factory<KisiServiceInterceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvideKisiServiceInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public KisiServiceInterceptor get() {
    return Preconditions.checkNotNull(
        module.provideKisiServiceInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KisiServiceInterceptor> create(NetworkModule module) {
    return new NetworkModule_ProvideKisiServiceInterceptorFactory(module);
  }

  /**
   * Proxies {@link NetworkModule#provideKisiServiceInterceptor()}.
   */
  public static KisiServiceInterceptor proxyProvideKisiServiceInterceptor(NetworkModule instance) {
    // There is no checkNotNull here, so a null from the module passes straight through to the
    // caller.
    return instance.provideKisiServiceInterceptor();
  }
}
