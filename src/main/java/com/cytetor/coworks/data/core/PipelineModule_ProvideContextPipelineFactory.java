/*
 * Wraps PipelineModule.provideContextPipeline as a Factory. Each get() calls the module method,
 * which constructs a new ContextPipeline, so the factory itself caches nothing.
 */
package com.cytetor.coworks.data.core;

import com.cytetor.coworks.data.pipelines.ContextPipeline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PipelineModule_ProvideContextPipelineFactory implements Factory<ContextPipeline> {
  private final PipelineModule module;

  public PipelineModule_ProvideContextPipelineFactory(PipelineModule module) {
    this.module = module;
  }

  @Override
  public ContextPipeline get() {
    // If the module returns null, checkNotNull throws a NullPointerException with the message
    // shown.
    return Preconditions.checkNotNull(
        module.provideContextPipeline(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContextPipeline> create(PipelineModule module) {
    return new PipelineModule_ProvideContextPipelineFactory(module);
  }
}
