package com.cytetor.coworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cytetor.coworks.ui.activities.BaseActivity;
import com.cytetor.coworks.ui.activities.LoginActivity;
import com.cytetor.coworks.ui.activities.MainActivity;
import com.cytetor.coworks.ui.activities.SplashActivity;
import com.cytetor.coworks.ui.activities.SwitcherActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * Starting the app: the stored sign-in checked with the server, the stored context checked against
 * the user, and the white-label community's branding.
 */
public class SplashTest extends AppTest {

    @Test
    public void aStoredSignInOpensTheHomeScreen() {
        signIn("ben@birchroad.example", "cellar-pass-2");
        next(launch(SplashActivity.class), MainActivity.class);
        assertTrue(backend.calls().stream().anyMatch(call -> call.path.endsWith("auth/validate_token")));
    }

    @Test
    public void aSignInTheServerRejectsIsClearedForTheLoginScreen() throws IOException {
        signIn("ben@birchroad.example", "cellar-pass-2");
        restartBackend();
        next(launch(SplashActivity.class), LoginActivity.class);
        await(() -> preferences().getString("CURRENT_TOKEN", null) == null);
    }

    @Test
    public void aDeactivatedAccountIsToldSoAndSentToLogin() {
        signIn("ben@birchroad.example", "cellar-pass-2");
        backend.store().findBy("users", "email", "ben@birchroad.example").addProperty("inactive", true);
        next(launch(SplashActivity.class), LoginActivity.class);
        assertEquals("Your account has been deactivated. Please contact your community manager.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserWithOneCommunityHasItChosen() {
        signIn("ben@birchroad.example", "cellar-pass-2");
        preferences().edit().putString("CURRENT_COMMUNITY", "null").commit();
        MainActivity main = next(launch(SplashActivity.class), MainActivity.class);
        assertEquals(1, main.getCurrentCommunity().getId());
    }

    @Test
    public void aUserWithSeveralCommunitiesIsAskedForOne() {
        signIn("ada@birchroad.example", "cellar-pass-1");
        preferences().edit().putString("CURRENT_COMMUNITY", "null").commit();
        SplashActivity splash = launch(SplashActivity.class);
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent switcher = started(splash, SwitcherActivity.class);
        assertTrue(switcher.getBooleanExtra(BaseActivity.SWITCHING_COMMUNITIES, false));
    }

    @Test
    public void aUserWithNoCommunityIsSignedOut() {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.email)).setText("dan@birchroad.example");
        ((EditText) login.findViewById(R.id.password)).setText("cellar-pass-4");
        login.findViewById(R.id.email_sign_in_button).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        SplashActivity splash = launch(SplashActivity.class);
        await(() -> "You don't belong to any communities. Contact support.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(splash.isFinishing());
        assertNotNull(started(splash, LoginActivity.class));
    }

    @Test
    public void theWhiteLabelCommunitysBrandingIsShownOnLogin() {
        LoginActivity login = next(launch(SplashActivity.class), LoginActivity.class);
        assertTrue(shows(login, "Birch Road"));
        assertTrue(shows(login, "Work among friends"));
        assertEquals("#8E2430", preferences().getString("COLOR_PRIMARY", null));
    }
}
