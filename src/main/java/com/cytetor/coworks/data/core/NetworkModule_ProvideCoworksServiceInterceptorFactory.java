/*
 * Builds the CoworksServiceInterceptor from the two pipelines: get() pulls an
 * AuthorizationPipeline and then a ContextPipeline from their providers and hands both to
 * NetworkModule.provideCoworksServiceInterceptor. The static create method wraps the module and
 * providers in a new factory. The proxy method instead calls the module directly with pipelines
 * that are already built, and it skips the null check.
 */
package com.cytetor.coworks.data.core;

import com.cytetor.coworks.data.network.CoworksServiceInterceptor;
import com.cytetor.coworks.data.pipelines.AuthorizationPipeline;
import com.cytetor.coworks.data.pipelines.ContextPipeline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideCoworksServiceInterceptorFactory implements Factory<CoworksServiceInterceptor> {
  private final NetworkModule module;
  private final Provider<AuthorizationPipeline> authorizationPipelineProvider;
  /**
   * The factory holds both pipeline providers rather than their values, so the pipelines are only
   * resolved when get() runs.
   */
  private final Provider<ContextPipeline> contextPipelineProvider;

  public NetworkModule_ProvideCoworksServiceInterceptorFactory(NetworkModule module,
      Provider<AuthorizationPipeline> authorizationPipelineProvider,
      Provider<ContextPipeline> contextPipelineProvider) {
    this.module = module;
    this.authorizationPipelineProvider = authorizationPipelineProvider;
    this.contextPipelineProvider = contextPipelineProvider;
  }

  @Override
  public CoworksServiceInterceptor get() {
    // Arguments are taken in the order the module method declares them, and a null interceptor
    // raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideCoworksServiceInterceptor(authorizationPipelineProvider.get(), contextPipelineProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CoworksServiceInterceptor> create(NetworkModule module,
      Provider<AuthorizationPipeline> authorizationPipelineProvider,
      Provider<ContextPipeline> contextPipelineProvider) {
    return new NetworkModule_ProvideCoworksServiceInterceptorFactory(module, authorizationPipelineProvider, contextPipelineProvider);
  }

  /**
   * Proxies {@link NetworkModule#provideCoworksServiceInterceptor(AuthorizationPipeline, ContextPipeline)}.
   */
  public static CoworksServiceInterceptor proxyProvideCoworksServiceInterceptor(NetworkModule instance, AuthorizationPipeline authorizationPipeline, ContextPipeline contextPipeline) {
    return instance.provideCoworksServiceInterceptor(authorizationPipeline, contextPipeline);
  }
}
