/*
 * Stand-in for Stripe's Android SDK (see com.stripe.android.Stripe): a token that this replacement
 * made on the device.
 */
package com.stripe.android.model;

public class Token {
    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
