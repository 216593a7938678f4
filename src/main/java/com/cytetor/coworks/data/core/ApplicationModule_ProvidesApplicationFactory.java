/*
 * Wraps ApplicationModule.providesApplication as a Factory. Each get() calls the module again and
 * throws a NullPointerException with the given message if it returns null, so a null Application
 * is never handed out.
 */
package com.cytetor.coworks.data.core;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Application the module was built with.
 */
public final class ApplicationModule_ProvidesApplicationFactory implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return Preconditions.checkNotNull(
        module.providesApplication(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a new factory around the module. The factory keeps no instance of its own, so it has
   * nothing to cache or reset.
   */
  public static Factory<Application> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesApplicationFactory(module);
  }
}
