/*
 * Builds CoworksServiceInterceptor instances for the dependency graph. On each get call it pulls
 * one AuthorizationPipeline and one ContextPipeline from its providers. The static create method
 * wraps the two providers in a new factory.
 */
package com.cytetor.coworks.data.network;

import com.cytetor.coworks.data.pipelines.AuthorizationPipeline;
import com.cytetor.coworks.data.pipelines.ContextPipeline;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoworksServiceInterceptor_Factory implements Factory<CoworksServiceInterceptor> {
  private final Provider<AuthorizationPipeline> authorizationPipelineProvider;

  private final Provider<ContextPipeline> contextPipelineProvider;

  public CoworksServiceInterceptor_Factory(
      Provider<AuthorizationPipeline> authorizationPipelineProvider,
      Provider<ContextPipeline> contextPipelineProvider) {
    this.authorizationPipelineProvider = authorizationPipelineProvider;
    this.contextPipelineProvider = contextPipelineProvider;
  }

  @Override
  public CoworksServiceInterceptor get() {
    return new CoworksServiceInterceptor(
        authorizationPipelineProvider.get(), contextPipelineProvider.get());
  }

  public static Factory<CoworksServiceInterceptor> create(
      Provider<AuthorizationPipeline> authorizationPipelineProvider,
      Provider<ContextPipeline> contextPipelineProvider) {
    return new CoworksServiceInterceptor_Factory(
        authorizationPipelineProvider, contextPipelineProvider);
  }
}
