package com.cytetor.coworks.data.core;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Binds the running Application and its Context. It has no default: BaseApplication builds the
 * component with it.
 */
@Module
public class ApplicationModule {
    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    @Provides @Singleton
    public Application providesApplication() {
        return application;
    }

    @Provides @Singleton
    public Context providesContext(Application application) {
        return application;
    }
}
