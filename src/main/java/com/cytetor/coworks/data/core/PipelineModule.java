/*
 * Declares how the two request pipelines are made. Each @Singleton method builds its pipeline with
 * a no-argument constructor, so within a Singleton-scoped component one instance of each is
 * shared.
 */
package com.cytetor.coworks.data.core;

import com.cytetor.coworks.data.pipelines.AuthorizationPipeline;
import com.cytetor.coworks.data.pipelines.ContextPipeline;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class PipelineModule {

    @Provides
    @Singleton
    public AuthorizationPipeline provideAuthorizationPipeline() {
        return new AuthorizationPipeline();
    }

    @Provides
    @Singleton
    public ContextPipeline provideContextPipeline() {
        return new ContextPipeline();
    }

}
