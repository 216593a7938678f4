/*
 * Stand-in for Stripe's Android SDK, which is not served here and would charge through Stripe's
 * servers: a billing service, so this plain replacement only makes tokens on the device.
 */
package com.stripe.android;

/**
 * Receives the result of a token request, on the main thread.
 */
public interface ApiResultCallback<T> {
    void onSuccess(T result);

    void onError(Exception e);
}
