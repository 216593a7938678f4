/*
 * Calls NetworkModule.providesRxJavaCallAdapterFactory on each get() and rejects null with a
 * NullPointerException carrying the message given. It takes no providers, since building the
 * adapter factory needs nothing else from the graph.
 */
package com.cytetor.coworks.data.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Supplies the RxJava 1 call adapter factory that both Retrofits share.
 */
public final class NetworkModule_ProvidesRxJavaCallAdapterFactoryFactory implements Factory<RxJavaCallAdapterFactory> {
  private final NetworkModule module;

  public NetworkModule_ProvidesRxJavaCallAdapterFactoryFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public RxJavaCallAdapterFactory get() {
    return Preconditions.checkNotNull(
        module.providesRxJavaCallAdapterFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxJavaCallAdapterFactory> create(NetworkModule module) {
    return new NetworkModule_ProvidesRxJavaCallAdapterFactoryFactory(module);
  }
}
