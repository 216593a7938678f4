/*
 * Supplies a Context on each get() by asking the Application provider for its instance and passing
 * it to ApplicationModule.providesContext. A null result throws a NullPointerException with the
 * message given.
 */
package com.cytetor.coworks.data.core;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the application Context, taken from the Application binding.
 */
public final class ApplicationModule_ProvidesContextFactory implements Factory<Context> {
  private final ApplicationModule module;
  private final Provider<Application> applicationProvider;

  public ApplicationModule_ProvidesContextFactory(ApplicationModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // The Application provider is read on every call, not in the constructor, so building this
    // factory does not need the Application to exist yet.
    return Preconditions.checkNotNull(
        module.providesContext(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ApplicationModule module, Provider<Application> applicationProvider) {
    return new ApplicationModule_ProvidesContextFactory(module, applicationProvider);
  }
}
