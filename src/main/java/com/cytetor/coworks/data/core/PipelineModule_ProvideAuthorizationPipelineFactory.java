/*
 * Wraps PipelineModule.provideAuthorizationPipeline as a Factory. The factory caches nothing, so
 * each get() runs the module method, which constructs a new AuthorizationPipeline.
 */
package com.cytetor.coworks.data.core;

import com.cytetor.coworks.data.pipelines.AuthorizationPipeline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PipelineModule_ProvideAuthorizationPipelineFactory implements Factory<AuthorizationPipeline> {
  private final PipelineModule module;

  public PipelineModule_ProvideAuthorizationPipelineFactory(PipelineModule module) {
    this.module = module;
  }

  @Override
  public AuthorizationPipeline get() {
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAuthorizationPipeline(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthorizationPipeline> create(PipelineModule module) {
    return new PipelineModule_ProvideAuthorizationPipelineFactory(module);
  }
}
