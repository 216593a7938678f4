/*
 * Exercises three reusable pieces the way outside code would use them: a subclass of the account
 * authenticator service, an anonymous GenericAdapter subclass placed in a list on the home screen,
 * and the ephemeral key provider built through its generated factory. Each test builds the piece
 * itself. It then checks the binder the piece returns, the row it binds and the item it hands
 * back, or the JSON it reports, against the fixture backend where one is used.
 */
package com.cytetor.coworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetor.coworks.data.models.BillingMenuItem;
import com.cytetor.coworks.ui.activities.MainActivity;
import com.cytetor.coworks.util.GenericAdapter;
import com.cytetor.coworks.util.stripe.EphemeralKeyProvider;
import com.cytetor.coworks.util.stripe.EphemeralKeyProvider_Factory;
import com.melvetia.android.auth.AccountAuthenticator;
import com.melvetia.android.auth.AccountAuthenticatorService;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import kotlin.Unit;

/**
 * The pieces offered to other code, used as the README shows: the account authenticator service,
 * the generic adapter, and the ephemeral key provider.
 */
public class PiecesTest extends AppTest {

    /** A caller's service, as in the README. */
    public static class CoworksAuthenticatorService extends AccountAuthenticatorService {
        /**
         * Created on first request and then reused, so the test can compare its binder with the
         * one onBind returns.
         */
        AccountAuthenticator authenticator;

        @Override
        protected AccountAuthenticator getAccountAuthenticator() {
            if (authenticator == null) {
                // Only addAccount returns a Bundle; the rest return null or echo the type. That is
                // enough for a test that binds the service and never calls these methods.
                authenticator = new AccountAuthenticator(this) {
                    public Bundle editProperties(AccountAuthenticatorResponse r, String type) { return null; }
                    public Bundle addAccount(AccountAuthenticatorResponse r, String type, String token, String[] features, Bundle options) { return new Bundle(); }
                    public Bundle confirmCredentials(AccountAuthenticatorResponse r, Account account, Bundle options) { return null; }
                    public Bundle getAuthToken(AccountAuthenticatorResponse r, Account account, String type, Bundle options) { return null; }
                    public String getAuthTokenLabel(String type) { return type; }
                    public Bundle updateCredentials(AccountAuthenticatorResponse r, Account account, String type, Bundle options) { return null; }
                    public Bundle hasFeatures(AccountAuthenticatorResponse r, Account account, String[] features) { return null; }
                };
            }
            return authenticator;
        }
    }

    @Test
    public void theAuthenticatorServiceBindsToItsAuthenticator() {
        CoworksAuthenticatorService service = Robolectric.buildService(CoworksAuthenticatorService.class).create().get();
        // This is the action the system uses to bind account authenticators, and the service must
        // answer it with its authenticator's binder.
        IBinder binder = service.onBind(new Intent("android.accounts.AccountAuthenticator"));
        assertSame(service.authenticator.getIBinder(), binder);
        // A non-null local interface shows the binder is an in-process IAccountAuthenticator stub.
        assertNotNull(binder.queryLocalInterface("android.accounts.IAccountAuthenticator"));
    }

    @Test
    public void theGenericAdapterBindsItsRowsAndHandsOnTaps() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        // A one-slot array lets the lambda record the tapped item, because a Java lambda can only
        // capture effectively final locals.
        BillingMenuItem[] tapped = new BillingMenuItem[1];
        GenericAdapter<BillingMenuItem> adapter = new GenericAdapter<BillingMenuItem>(item -> {
            tapped[0] = item;
            // The click callback is a Kotlin function type, so the lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        }) {
            @Override
            protected int getLayoutId(int position, BillingMenuItem item) {
                // Every row uses the same layout, whatever its position or item.
                return R.layout.card_billing_menu_item;
            }
        };
        RecyclerView list = new RecyclerView(main);
        // A generated id lets the item helper find this list inside the host layout.
        list.setId(android.view.View.generateViewId());
        list.setLayoutManager(new LinearLayoutManager(main));
        list.setAdapter(adapter);
        // Attaching the list under the home screen gets it laid out, so its rows exist when the
        // test looks them up.
        main.<FrameLayout>findViewById(R.id.constraint3).addView(list);
        adapter.setList(Arrays.asList(new BillingMenuItem("Invoices", R.drawable.ic_invoices_48),
                new BillingMenuItem("Payment Method", R.drawable.ic_credit_card_48)));
        RecyclerView.ViewHolder second = item(main.findViewById(R.id.constraint3), list.getId(), 1);
        assertEquals("Payment Method", ((TextView) second.itemView.findViewById(R.id.name)).getText().toString());
        // Clicking the second row must pass its item, not its position, to the callback.
        second.itemView.performClick();
        assertEquals("Payment Method", tapped[0].getName());
    }

    @Test
    public void theEphemeralKeyProviderReportsTheKeyFromTheServer() throws JSONException {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        String[] answer = new String[1];
        // The factory takes providers: one supplies the activity's API service, and the listener
        // stores the raw JSON string the provider reports.
        EphemeralKeyProvider provider = EphemeralKeyProvider_Factory.create(
                () -> main.realApiService, () -> (EphemeralKeyProvider.ProgressListener) string -> answer[0] = string).get();
        provider.createEphemeralKey("2020-08-27");
        // The reply arrives asynchronously, so the test waits for the listener before parsing.
        await(() -> answer[0] != null);
        JSONObject key = new JSONObject(answer[0]);
        assertEquals("ephemeral_key", key.getString("object"));
        // The key must be tied to the customer id the fixture gives the signed-in user's team.
        assertEquals("cus_cellarcoders", key.getJSONArray("associated_objects").getJSONObject(0).getString("id"));
        assertTrue(key.getString("secret").startsWith("ek_test_"));
    }
}
