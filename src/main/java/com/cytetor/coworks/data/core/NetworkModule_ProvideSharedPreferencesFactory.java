/*
 * Turns an Application into SharedPreferences by passing applicationProvider.get() to
 * NetworkModule.provideSharedPreferences each time get() runs. Unlike the cache-directory factory,
 * it needs the Application binding rather than the Context binding.
 */
package com.cytetor.coworks.data.core;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the app's default SharedPreferences.
 */
public final class NetworkModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final NetworkModule module;
  private final Provider<Application> applicationProvider;

  public NetworkModule_ProvideSharedPreferencesFactory(NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // A null result from the module fails here with a NullPointerException, so callers never
    // receive null preferences.
    return Preconditions.checkNotNull(
        module.provideSharedPreferences(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(NetworkModule module, Provider<Application> applicationProvider) {
    return new NetworkModule_ProvideSharedPreferencesFactory(module, applicationProvider);
  }
}
