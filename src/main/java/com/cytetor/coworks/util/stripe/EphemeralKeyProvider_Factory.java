/*
 * Dagger Factory that builds an EphemeralKeyProvider from the API service and progress listener
 * its providers supply. create is a static shorthand for the constructor.
 */
package com.cytetor.coworks.util.stripe;

import com.cytetor.coworks.data.network.CoworksApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EphemeralKeyProvider_Factory implements Factory<EphemeralKeyProvider> {
    private final Provider<CoworksApiService> coworksApiServiceProvider;

    private final Provider<EphemeralKeyProvider.ProgressListener> progressListenerProvider;

    public EphemeralKeyProvider_Factory(
            Provider<CoworksApiService> coworksApiServiceProvider,
            Provider<EphemeralKeyProvider.ProgressListener> progressListenerProvider) {
        this.coworksApiServiceProvider = coworksApiServiceProvider;
        this.progressListenerProvider = progressListenerProvider;
    }

    /**
     * Nothing is cached here: each call pulls fresh provider values and returns a new instance.
     */
    @Override
    public EphemeralKeyProvider get() {
        return new EphemeralKeyProvider(
                coworksApiServiceProvider.get(), progressListenerProvider.get());
    }

    public static Factory<EphemeralKeyProvider> create(
            Provider<CoworksApiService> coworksApiServiceProvider,
            Provider<EphemeralKeyProvider.ProgressListener> progressListenerProvider) {
        return new EphemeralKeyProvider_Factory(coworksApiServiceProvider, progressListenerProvider);
    }
}
