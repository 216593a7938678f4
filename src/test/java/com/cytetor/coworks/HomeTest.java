/*
 * Drives the home activity under Robolectric and checks what it shows, starts and records. Most
 * tests sign in with the inherited helper, then either write shared preferences or system
 * properties and launch a fresh MainActivity that reads them, or act on the running activity's
 * views. They then assert on the navigation destination, started intents, dialogs, posted
 * notifications or the backend's recorded calls. The push test builds the messaging service
 * directly and needs no sign-in. The forced-update test clears the system properties it sets, so
 * later tests launch without the prompt.
 */
package com.cytetor.coworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.cytetor.coworks.data.core.BaseApplication;
import com.cytetor.coworks.ui.activities.BaseActivity;
import com.cytetor.coworks.ui.activities.MainActivity;
import com.cytetor.coworks.ui.activities.SwitcherActivity;
import com.cytetor.coworks.util.services.CrashAnalyticsUtil;
import com.cytetor.coworks.util.services.MyFirebaseMessageService;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The home screen: its tabs, the toolbar's switcher, repairing the context, the forced update, the
 * deep link, push messages, analytics and images.
 */
public class HomeTest extends AppTest {

    /**
     * Looks the bottom navigation up by id, so the same helper works on the first activity and on
     * every relaunch.
     */
    private static BottomNavigationView tabs(MainActivity main) {
        return main.findViewById(R.id.bottom_navigation);
    }

    /**
     * Scans the toolbar's direct children for the first ImageButton and treats it as the
     * navigation icon. When none is found it fails the test with an assertion rather than
     * returning null.
     */
    private static android.view.View navigationIcon(MainActivity main) {
        for (int i = 0; i < main.getToolbar().getChildCount(); i++) {
            if (main.getToolbar().getChildAt(i) instanceof android.widget.ImageButton) return main.getToolbar().getChildAt(i);
        }
        throw new AssertionError("The toolbar has no navigation icon");
    }

    @Test
    public void theTabsAreTheCommunitysAndMoveBetweenScreens() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        BottomNavigationView tabs = tabs(main);
        // The first community shows five tabs; the second community, checked further down, shows
        // one fewer.
        assertEquals(5, tabs.getMenu().size());
        // Only the checked state is read, so the assertion sees the accent colour the tabs take
        // from the current community.
        assertEquals(Color.parseColor("#8E2430"), tabs.getItemIconTintList()
                .getColorForState(new int[]{android.R.attr.state_checked}, 0));

        tabs.setSelectedItemId(R.id.directoryBaseFragment);
        settle();
        assertEquals(R.id.directoryBaseFragment, main.getNavController().getCurrentDestination().getId());
        // Back from a tab that is not the start one returns to the events screen. A second back
        // leaves the destination on the events screen.
        main.onBackPressed();
        assertEquals(R.id.eventsFragment, main.getNavController().getCurrentDestination().getId());
        main.onBackPressed();
        assertEquals(R.id.eventsFragment, main.getNavController().getCurrentDestination().getId());

        // Harbor Works has no resources: its home screen has no such tab.
        main.setCurrentCommunity(main.getCurrentUser().getCommunities().get(1));
        // A fresh launch builds its menu for the community just set, which drops the resources
        // tab.
        MainActivity harbor = launch(MainActivity.class);
        assertNull(tabs(harbor).getMenu().findItem(R.id.resourceCategories));
        assertEquals(4, tabs(harbor).getMenu().size());
    }

    @Test
    public void theToolbarIconSwitchesOnATabAndGoesUpElsewhere() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        // The result of this first lookup is discarded, so the assertions below concern only a
        // switcher start that follows the click.
        started(main, SwitcherActivity.class);
        navigationIcon(main).performClick();
        Intent switcher = started(main, SwitcherActivity.class);
        assertNotNull(switcher);
        // On a tab, the icon opens the switcher with the community-switching flag set true.
        assertTrue(switcher.getBooleanExtra(BaseActivity.SWITCHING_COMMUNITIES, false));

        // Back from the switcher with another community: the tabs take its colour.
        main.setCurrentCommunity(main.getCurrentUser().getCommunities().get(1));
        // Delivering RESULT_OK for the switcher intent makes the running activity pick up the
        // community set just above, so the checked tint becomes the second community's colour.
        shadowOf(main).receiveResult(switcher, android.app.Activity.RESULT_OK, null);
        assertEquals(Color.parseColor("#1565C0"), tabs(main).getItemIconTintList()
                .getColorForState(new int[]{android.R.attr.state_checked}, 0));

        // Off the tabs, on the profile editor, the same icon acts as up and returns to the events
        // screen instead of starting the switcher.
        main.getNavController().navigate(R.id.action_eventsFragment_to_editProfileBaseFragment);
        settle();
        navigationIcon(main).performClick();
        assertEquals(R.id.eventsFragment, main.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void aMissingCampusIsRepairedAndTheSwitcherAsks() {
        MainActivity main = signIn("ben@birchroad.example", "cellar-pass-2");
        // The literal text "null" is stored rather than removing the key, so the relaunch must
        // treat that string as having no campus.
        preferences().edit().putString("CURRENT_CAMPUS", "null").commit();
        MainActivity again = launch(MainActivity.class);
        // The relaunch falls back to the fixture campus with id 11 for this user and still starts
        // the switcher.
        assertEquals(11, again.getCurrentCampus().getId());
        Intent switcher = started(again, SwitcherActivity.class);
        // The default passed here is true, so a false result proves the extra was set to false.
        // The switcher therefore opens for choosing a campus, not for switching communities.
        assertFalse(switcher.getBooleanExtra(BaseActivity.SWITCHING_COMMUNITIES, true));
    }

    @Test
    public void aRequiredNewerVersionAsksForTheUpdate() {
        signIn("ben@birchroad.example", "cellar-pass-2");
        // Remote-config values are supplied through system properties, and they must be set before
        // the launch that reads them.
        System.setProperty("firebase.remoteconfig.force_update_required", "true");
        System.setProperty("firebase.remoteconfig.force_update_current_version", "1.40.0");
        System.setProperty("firebase.remoteconfig.force_update_store_url", "https://store.example/coworks");
        try {
            MainActivity main = launch(MainActivity.class);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Accepting the dialog must start a VIEW intent whose data is exactly the configured
            // store address.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle();
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://store.example/coworks", store.getDataString());
        } finally {
            System.clearProperty("firebase.remoteconfig.force_update_required");
            System.clearProperty("firebase.remoteconfig.force_update_current_version");
            System.clearProperty("firebase.remoteconfig.force_update_store_url");
        }
    }

    @Test
    public void theDeepLinksOpenTheProfileEditorAndTheCardScreen() {
        MainActivity home = signIn("ada@birchroad.example", "cellar-pass-1");
        // With no team stored yet, the card screen asks for the team before the team's customer.
        assertNull(home.getCurrentTeam());
        // The stored route is followed on the next launch; this one points at the card screen.
        preferences().edit().putString("DEEP_LINK_ROUTE", "/account/add-company-payment-source").commit();
        MainActivity linked = launch(MainActivity.class);
        assertEquals(R.id.addCardFragment, linked.getNavController().getCurrentDestination().getId());
        // Passes once the card screen has fetched a team and the team's customer id has been
        // written to the CURRENT_CUSTOMER preference.
        await(() -> linked.getCurrentTeam() != null && preferences().getString("CURRENT_CUSTOMER", "").contains("cus_cellarcoders"));

        preferences().edit().putString("DEEP_LINK_ROUTE", "/profile/edit").commit();
        MainActivity main = launch(MainActivity.class);
        assertEquals(R.id.editProfileBaseFragment, main.getNavController().getCurrentDestination().getId());
        // The route is removed once followed, so a later launch without a new route does not
        // reopen the editor.
        assertNull(preferences().getString("DEEP_LINK_ROUTE", null));

        // The card screen works on the team that the account tab stores.
        main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.accountBaseFragment);
        // Waits for the account tab to store a team, so the next card-screen launch starts with
        // one already present.
        await(() -> main.getCurrentTeam() != null);
        preferences().edit().putString("DEEP_LINK_ROUTE", "/account/add-company-payment-source").commit();
        MainActivity cards = launch(MainActivity.class);
        assertEquals(R.id.addCardFragment, cards.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void pushMessagesAreShownAndNewTokensKept() {
        // The service is created on its own, with no activity, and writes to the same shared
        // preferences the tests read.
        MyFirebaseMessageService service = Robolectric.buildService(MyFirebaseMessageService.class).create().get();
        service.onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", preferences().getString("CURRENT_FIREBASE_ID_TOKEN", null));

        Bundle message = new Bundle();
        message.putString("from", "/topics/campus-11");
        // The gcm.n keys give the RemoteMessage a notification part. Removing them later leaves a
        // data-only message that carries just the sender and the campus key.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Coffee is ready");
        message.putString("gcm.n.body", "Fresh pot in the cellar kitchen.");
        message.putString("campus", "11");
        service.onMessageReceived(new RemoteMessage(message));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts under notification id 1, which both checks look up.
        Notification shown = shadowOf(manager).getNotification(1);
        assertEquals("coworks_announcements_channel", shown.getChannelId());
        assertEquals("Coffee is ready", shadowOf(shown).getContentTitle().toString());

        // A message with no notification part shows nothing.
        manager.cancelAll();
        message.remove("gcm.n.e");
        message.remove("gcm.n.title");
        message.remove("gcm.n.body");
        service.onMessageReceived(new RemoteMessage(message));
        assertNull(shadowOf(manager).getNotification(1));
    }

    @Test
    public void analyticsEventsCarryTheChosenContextAndImagesUseTheAppsClient() {
        MainActivity main = signIn("ben@birchroad.example", "cellar-pass-2");
        // The builder is given only an email. The user, community and campus ids asserted below
        // are added into this same Bundle by logBundleEvent, from the signed-in context.
        Bundle event = new CrashAnalyticsUtil.LogBundleBuilder().email("ben@birchroad.example").buildBundle();
        main.crashAnalyticsUtil.logBundleEvent("test_event", event);
        // 102, 1 and 11 are the fixture ids of this user and of the community and campus chosen
        // for them.
        assertEquals(102, event.getInt("user_id"));
        assertEquals(1, event.getInt("community_id"));
        assertEquals(11, event.getInt("campus_id"));
        assertNotNull(BaseApplication.getFirebaseAnalytics());
        // Only checks that recording a crash does not throw.
        main.crashAnalyticsUtil.logCrash(new IllegalStateException("recorded"));

        // The activity's injected Picasso is the global instance, so Picasso.get() uses the app's
        // HTTP client.
        assertSame(main.picasso, Picasso.get());
        Picasso.get().load(backend.coworksUrl() + "uploads/none.png").fetch();
        // The fetch of an upload path is recorded by the backend, which lets the test see the
        // Client-Type header that client adds to image requests.
        await(() -> backend.calls().stream().anyMatch(call -> call.path.endsWith("uploads/none.png")
                && "android".equals(call.headers.get("Client-Type"))));
    }
}
