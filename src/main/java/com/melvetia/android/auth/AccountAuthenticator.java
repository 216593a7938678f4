package com.melvetia.android.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.content.Context;

/**
 * The account authenticator that an AccountAuthenticatorService hands to the system: a subclass
 * supplies the account type's own sign-in.
 */
public abstract class AccountAuthenticator extends AbstractAccountAuthenticator {

    public AccountAuthenticator(Context context) {
        super(context);
    }
}
