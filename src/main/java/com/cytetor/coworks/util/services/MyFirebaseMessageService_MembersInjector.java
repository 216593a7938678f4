/*
 * Dagger MembersInjector that fills the realApiService and coworksPreferences fields of a
 * MyFirebaseMessageService from two Providers. create wraps the constructor, and injectMembers
 * sets the API service first and then the preferences. The static inject methods each set one
 * field and can also be called directly with ready values.
 */
package com.cytetor.coworks.util.services;

import com.cytetor.coworks.data.network.CoworksApiService;
import com.cytetor.coworks.util.CoworksPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFirebaseMessageService_MembersInjector
        implements MembersInjector<MyFirebaseMessageService> {
    private final Provider<CoworksApiService> realApiServiceProvider;

    private final Provider<CoworksPreferences> coworksPreferencesProvider;

    public MyFirebaseMessageService_MembersInjector(
            Provider<CoworksApiService> realApiServiceProvider,
            Provider<CoworksPreferences> coworksPreferencesProvider) {
        this.realApiServiceProvider = realApiServiceProvider;
        this.coworksPreferencesProvider = coworksPreferencesProvider;
    }

    public static MembersInjector<MyFirebaseMessageService> create(
            Provider<CoworksApiService> realApiServiceProvider,
            Provider<CoworksPreferences> coworksPreferencesProvider) {
        return new MyFirebaseMessageService_MembersInjector(
                realApiServiceProvider, coworksPreferencesProvider);
    }

    /**
     * Calls get() on both providers on every injection, so whether instances are shared depends on
     * how those providers are scoped.
     */
    @Override
    public void injectMembers(MyFirebaseMessageService instance) {
        injectRealApiService(instance, realApiServiceProvider.get());
        injectCoworksPreferences(instance, coworksPreferencesProvider.get());
    }

    /**
     * Assigns the field directly, so the field must not be private and must be visible from this
     * package.
     */
    public static void injectRealApiService(
            MyFirebaseMessageService instance, CoworksApiService realApiService) {
        instance.realApiService = realApiService;
    }

    public static void injectCoworksPreferences(
            MyFirebaseMessageService instance, CoworksPreferences coworksPreferences) {
        instance.coworksPreferences = coworksPreferences;
    }
}
