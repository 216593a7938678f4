/*
 * Checks the billing part of the account tab: the menu that opens React Native screens, the native
 * module JavaScript calls for Stripe tokens, adding a card and the invoice list. Native calls go
 * through reflection as the bridge would make them: module finds PaymentMethodTokenModule among
 * the app's React packages, and call invokes one of its methods with an Answer as the promise,
 * then waits until that Answer is settled. The card and invoice tests start from signedInWithTeam,
 * after the account screen has fetched and stored the current team. Results are read both from the
 * screens and from the backend's store.
 */
package com.cytetor.coworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.cytetor.coworks.ui.activities.MainActivity;
import com.cytetor.coworks.ui.activities.ReactNative.Settings.PaymentMethodTokenModule;
import com.cytetor.coworks.ui.activities.ReactNative.Settings.SettingsActivity;
import com.cytetor.coworks.ui.fragments.account.AccountBaseFragment;
import com.cytetor.coworks.ui.fragments.account.billing.AddCardFragment;
import com.cytetor.coworks.ui.fragments.account.billing.BillingFragment;
import com.cytetor.coworks.ui.fragments.account.billing.InvoicesFragment;
import com.stripe.android.view.CardMultilineWidget;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Billing: the menu and the React Native screens it opens, card and bank tokens for JavaScript,
 * replacing the team's card, and the invoices.
 */
public class BillingTest extends AppTest {

    /** What JavaScript would get back from a native call. */
    static final class Answer implements Promise {
        /**
         * Each field is set only by the matching callback: value by resolve, and code, message and
         * error by whichever reject overload ran.
         */
        Object value;
        String code;
        String message;
        Throwable error;

        public void resolve(Object value) { this.value = value; }
        public void reject(String code, String message) { this.code = code; this.message = message; }
        public void reject(String code, Throwable throwable) { this.code = code; this.error = throwable; }
        public void reject(String code, String message, Throwable throwable) { this.code = code; this.message = message; this.error = throwable; }
        public void reject(Throwable throwable) { this.error = throwable; }
        /**
         * userInfo maps are dropped; only code, message and throwable are recorded.
         */
        public void reject(Throwable throwable, WritableMap userInfo) { this.error = throwable; }
        public void reject(String code, WritableMap userInfo) { this.code = code; }
        public void reject(String code, Throwable throwable, WritableMap userInfo) { this.code = code; this.error = throwable; }
        public void reject(String code, String message, WritableMap userInfo) { this.code = code; this.message = message; }
        public void reject(String code, String message, Throwable throwable, WritableMap userInfo) { this.code = code; this.message = message; this.error = throwable; }
        @Deprecated public void reject(String message) { this.message = message; }
        /**
         * Becomes true once any field is set, which is what call waits for; resolving with null
         * leaves it false, so such a call would end in the await timeout.
         */
        boolean settled() { return value != null || code != null || message != null || error != null; }
    }

    /** The module as the React Native bridge reaches it: through the app's package, by name. */
    private static PaymentMethodTokenModule module(ReactApplicationContext context) throws ReflectiveOperationException {
        ReactNativeHost host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
        // getPackages is protected on ReactNativeHost, so it is looked up on that class and made
        // accessible; the cast above needs the application to be a ReactApplication.
        Method packages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        packages.setAccessible(true);
        for (Object reactPackage : (List<?>) packages.invoke(host)) {
            // TurboReactPackage packages are skipped, and each other package creates its modules
            // with this context until one is named PaymentMethodTokenModule.
            if (reactPackage instanceof com.facebook.react.TurboReactPackage) continue;
            for (NativeModule module : ((ReactPackage) reactPackage).createNativeModules(context)) {
                if (module.getName().equals("PaymentMethodTokenModule")) return (PaymentMethodTokenModule) module;
            }
        }
        throw new AssertionError("PaymentMethodTokenModule is not registered");
    }

    /** Calls a @ReactMethod the way the bridge does, found by name and made accessible. */
    private static Answer call(PaymentMethodTokenModule module, String name, Object... args) throws ReflectiveOperationException {
        Answer answer = new Answer();
        // The promise goes last, after the JavaScript arguments, so the copy is one slot longer
        // and the Answer fills that slot.
        Object[] all = java.util.Arrays.copyOf(args, args.length + 1);
        all[args.length] = answer;
        for (Method method : PaymentMethodTokenModule.class.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(module, all);
            }
        }
        // The module may settle the promise later, so this runs the main looper for up to ten
        // seconds until it does.
        await(answer::settled);
        return answer;
    }

    /** Signed in, with the team that the account screen fetches stored. */
    private static MainActivity signedInWithTeam() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.accountBaseFragment);
        // Selecting the account tab makes it fetch the team; waiting for the current team keeps
        // billing screens from opening before it is stored.
        await(() -> main.getCurrentTeam() != null);
        return main;
    }

    @Test
    public void theBillingMenuOpensTheReactNativeScreens() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.accountBaseFragment);
        ViewPager2 pager = fragment(main, AccountBaseFragment.class).requireView().findViewById(R.id.viewpager);
        // Page 2 of the account pager is the billing page, which exists for the first community.
        pager.setCurrentItem(2, false);
        BillingFragment billing = fragment(main, BillingFragment.class);
        // Each menu row starts SettingsActivity with a ROUTE extra; because started drains the
        // started intents, the second check sees only the second tap's intent.
        item(billing.requireView(), R.id.billingMenuRV, 0).itemView.performClick();
        assertEquals("PaymentMethod", started(main, SettingsActivity.class).getStringExtra("ROUTE"));
        item(billing.requireView(), R.id.billingMenuRV, 1).itemView.performClick();
        assertEquals("InvoicesList", started(main, SettingsActivity.class).getStringExtra("ROUTE"));
    }

    @Test
    public void theReactNativeScreenGetsItsRouteAsLaunchOptions() throws ReflectiveOperationException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra("ROUTE", "EventDetail").putExtra("RESOURCE_ID", 301);
        // The activity is only built, not created; its delegate comes from the protected
        // createReactActivityDelegate and the options from the protected getLaunchOptions.
        SettingsActivity settings = org.robolectric.Robolectric.buildActivity(SettingsActivity.class, intent).get();
        Method create = com.facebook.react.ReactActivity.class.getDeclaredMethod("createReactActivityDelegate");
        create.setAccessible(true);
        Object delegate = create.invoke(settings);
        Method options = com.facebook.react.ReactActivityDelegate.class.getDeclaredMethod("getLaunchOptions");
        options.setAccessible(true);
        android.os.Bundle launch = (android.os.Bundle) options.invoke(delegate);
        // Both extras must reach the launch options, the id keeping its int type.
        assertEquals("EventDetail", launch.getString("ROUTE"));
        assertEquals(301, launch.getInt("RESOURCE_ID"));
    }

    @Test
    public void javaScriptGetsCardAndBankTokensThroughTheStripeStandIn() throws ReflectiveOperationException {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        ReactApplicationContext context = new ReactApplicationContext(main);
        PaymentMethodTokenModule module = module(context);
        assertEquals("Hello from native code", module.getConstants().get("message"));

        // No screen in front: the call fails before any token is asked for.
        assertTrue(call(module, "createCardToken", "4242424242424242", 12, 2030, "123", "acct_birchroad").error instanceof NullPointerException);

        // Once the home screen is the context's resumed host, the same token call that failed
        // above succeeds.
        context.onHostResume(main);
        assertTrue(((String) call(module, "createCardToken", "4242424242424242", 12, 2030, "123", "acct_birchroad").value).startsWith("tok_"));
        // This number differs from the accepted one only in its last digit; it is rejected with
        // TOKEN_ERROR, whereas accepted card tokens start with tok_ and bank tokens with btok_.
        Answer refused = call(module, "createCardToken", "4242424242424241", 12, 2030, "123", "acct_birchroad");
        assertEquals("TOKEN_ERROR", refused.code);
        assertEquals("Your card number is invalid.", refused.message);
        assertTrue(((String) call(module, "createBankToken", "000123456789", "110000000", "Cellar Coders", "Company", "usd", "US", "acct_birchroad").value).startsWith("btok_"));
    }

    private static AddCardFragment addCard(MainActivity main, String number, String expiry) {
        main.getNavController().navigate(R.id.addCardFragment);
        AddCardFragment addCard = fragment(main, AddCardFragment.class);
        // The widget's first three children are filled as number, expiry and CVC, in that order.
        CardMultilineWidget widget = addCard.requireView().findViewById(R.id.card_multiline_widget);
        ((EditText) widget.getChildAt(0)).setText(number);
        ((EditText) widget.getChildAt(1)).setText(expiry);
        ((EditText) widget.getChildAt(2)).setText("123");
        // settle runs the main looper for a second so what the text changes posted has run before
        // the add button is pressed.
        settle();
        addCard.requireView().findViewById(R.id.add_card_button).performClick();
        return addCard;
    }

    @Test
    public void aNewCardReplacesTheTeamsCardAndCanSwitchOnAutoBilling() {
        MainActivity main = signedInWithTeam();
        AddCardFragment addCard = addCard(main, "4242 4242 4242 4242", "12/30");
        await(() -> "Card saved!".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject customer = backend.store().findBy("stripe_customers", "id", "cus_cellarcoders");
        // A single source after saving shows the new card replaced the team's card instead of
        // joining it, and its token is a card token.
        assertEquals(1, customer.getAsJsonArray("sources").size());
        assertTrue(customer.getAsJsonArray("sources").get(0).getAsJsonObject().get("token").getAsString().startsWith("tok_"));

        // After the card is saved, an AlertDialog offers auto-billing; its positive button turns
        // it on, and the stored subscription's billing becomes charge_automatically.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> shows(main, "Enabled auto-billing!"));
        assertEquals("charge_automatically", customer.getAsJsonArray("subscriptions").get(0).getAsJsonObject().get("billing").getAsString());
    }

    @Test
    public void anInvalidCardIsRefusedAndTheFormComesBack() {
        MainActivity main = signedInWithTeam();
        // This number is refused as in the token test above; the screen shows its error and the
        // add button is visible again so the form can be resubmitted.
        AddCardFragment addCard = addCard(main, "4242 4242 4242 4241", "12/30");
        await(() -> shows(main, "Error with card!"));
        assertEquals(View.VISIBLE, addCard.requireView().findViewById(R.id.add_card_button).getVisibility());
    }

    @Test
    public void invoicesShowWhatIsPaidAndOwedAndOpenTheirPage() {
        MainActivity main = signedInWithTeam();
        main.getNavController().navigate(R.id.invoicesFragment);
        InvoicesFragment invoices = fragment(main, InvoicesFragment.class);
        // The list loads over the network, so the test waits until the adapter holds both seeded
        // invoices before laying out rows.
        await(() -> invoices.requireView().<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.list).getAdapter().getItemCount() == 2);
        View paid = item(invoices.requireView(), R.id.list, 0).itemView;
        View owed = item(invoices.requireView(), R.id.list, 1).itemView;
        assertEquals("Paid", ((TextView) paid.findViewById(R.id.status)).getText().toString());
        // Amounts are compared as the exact text shown: a paid invoice shows its amount, an owed
        // one the amount left followed by remaining.
        assertEquals("$12.5", ((TextView) paid.findViewById(R.id.amount)).getText().toString());
        assertEquals("$48.00 remaining", ((TextView) owed.findViewById(R.id.amount)).getText().toString());
        owed.findViewById(R.id.viewInvoice).performClick();
        WebView page = invoices.requireView().findViewById(R.id.invoiceWebViewer);
        // Tapping View on the owed row loads that invoice's page into the fragment's WebView.
        assertEquals("https://invoices.example/in_002", shadowOf(page).getLastLoadedUrl());
    }
}
