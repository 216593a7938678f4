/*
 * Covers choosing a community and campus in SwitcherActivity, logging out, the server refusing a
 * request, and the membership agreement flow. Each test starts from a signed-in MainActivity
 * against the stub Backend. The switcher choices are checked through the headers of a later
 * request, not through the UI.
 */
package com.cytetor.coworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetor.coworks.ui.activities.LoginActivity;
import com.cytetor.coworks.ui.activities.MainActivity;
import com.cytetor.coworks.ui.activities.MembershipAgreementActivity;
import com.cytetor.coworks.ui.activities.SwitcherActivity;
import com.cytetor.coworks.ui.activities.WebviewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import stubs.backend.Backend;

/**
 * Choosing the community and campus, signing the membership agreement, and the end of a session.
 */
public class ContextAndSessionTest extends AppTest {

    /**
     * After a click the list may show new rows, such as campuses in place of communities.
     * Measuring and laying out at 480x800 binds those rows; findViewHolderForAdapterPosition
     * returns null for positions that are not laid out.
     */
    private static void choose(SwitcherActivity switcher, int position) {
        RecyclerView list = switcher.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void theChosenCommunityAndCampusGoWithLaterRequests() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        SwitcherActivity switcher = next(main, SwitcherActivity.class);
        assertEquals("Your Communities", ((TextView) switcher.findViewById(R.id.campuses_title_textview)).getText().toString());
        // Position 1 is the second community, which switches the same screen to that community's
        // campuses.
        choose(switcher, 1);
        assertEquals("Your Campuses", ((TextView) switcher.findViewById(R.id.campuses_title_textview)).getText().toString());
        assertTrue(shows(switcher, "Harbor Pier"));
        choose(switcher, 0);
        // Picking a campus finishes the switcher.
        assertTrue(switcher.isFinishing());
        // A fresh switcher can also be dismissed with its close button without choosing anything.
        SwitcherActivity closing = launch(SwitcherActivity.class);
        closing.findViewById(R.id.close).performClick();
        assertTrue(closing.isFinishing());

        settle();
        // Makes one real request so that the last recorded call carries the headers chosen above:
        // community 2 and campus 21.
        main.realApiService.validateToken().toBlocking().first();
        Backend.Call last = backend.calls().get(backend.calls().size() - 1);
        assertEquals("2", last.headers.get("Active-Community-Id"));
        assertEquals("21", last.headers.get("Active-Campus-Id"));
    }

    @Test
    public void loggingOutForgetsTheSession() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        main.logout();
        assertNotNull(started(main, LoginActivity.class));
        // The stored token is removed, not just the in-memory user.
        assertNull(preferences().getString("CURRENT_TOKEN", null));
        assertNull(main.getCurrentUser());
    }

    @Test
    public void aRequestTheServerRefusesSendsTheUserToLogin() throws IOException {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        // After the backend restarts, the request below is expected to be refused and to lead to
        // LoginActivity.
        restartBackend();
        started(main, LoginActivity.class);
        main.realApiService.validateToken().toBlocking().first();
        await(() -> started(main, LoginActivity.class) != null);
    }

    @Test
    public void signingTheAgreementIsSentAndNotAskedAgain() {
        MainActivity main = signIn("ben@birchroad.example", "cellar-pass-2");
        MembershipAgreementActivity agreement = next(main, MembershipAgreementActivity.class);
        agreement.findViewById(R.id.read_button).performClick();
        WebviewActivity reading = next(agreement, WebviewActivity.class);
        assertEquals("https://agreements.example/birch-road",
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) reading.findViewById(R.id.webview)).getLastLoadedUrl());

        agreement.findViewById(R.id.confirm_button).performClick();
        // Confirming without ticking the box is refused with a toast and does not finish the
        // screen.
        assertEquals("You must agree to the terms to continue", ShadowToast.getTextOfLatestToast());

        agreement.findViewById(R.id.checkBox).performClick();
        agreement.findViewById(R.id.confirm_button).performClick();
        await(agreement::isFinishing);
        String signedAt = backend.store().findBy("users", "email", "ben@birchroad.example")
                .getAsJsonObject("profile_preferences").getAsJsonObject("member")
                .get("membership_agreement_signed_at").getAsString();
        // Only checks that a timestamp-like value was written to the member's profile preferences.
        assertTrue(signedAt.startsWith("20"));

        MainActivity again = launch(MainActivity.class);
        settle();
        // A second launch reads the signed agreement and does not open the agreement screen again.
        assertNull(started(again, MembershipAgreementActivity.class));
    }
}
