package com.melvetia.android.auth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Bound Service to return the instance of the
 * {@link AccountAuthenticator} used by this service.
 */
public abstract class AccountAuthenticatorService extends Service {

    /**
     * Ignores the intent; the binder always comes from getAccountAuthenticator().
     */
    @Override
    public IBinder onBind(Intent intent) {
        return getAccountAuthenticator().getIBinder();
    }

    /**
     * Returns the {@link AccountAuthenticator} used by this service.
     */
    protected abstract AccountAuthenticator getAccountAuthenticator();
}
