package com.cytetor.coworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.cytetor.coworks.ui.activities.LoginActivity;
import com.cytetor.coworks.ui.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in, its field checks and the server's refusals, cancelling, and resetting the password.
 */
public class SignInTest extends AppTest {

    private static LoginActivity fill(String email, String password) {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        return login;
    }

    @Test
    public void signingInStoresTheSignInAndOpensTheHomeScreen() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        assertEquals("ada@birchroad.example", main.getCurrentUser().getEmail());
        assertEquals("ada@birchroad.example", main.getCurrentToken().getUid());
        assertEquals("android", backend.calls().get(backend.calls().size() - 1).headers.get("Client-Type"));
    }

    @Test
    public void theFieldsAreCheckedBeforeAnythingIsSent() {
        LoginActivity login = fill("", "cellar-pass-1");
        login.findViewById(R.id.email_sign_in_button).performClick();
        EditText email = login.findViewById(R.id.email);
        assertEquals(login.getString(R.string.error_field_required), email.getError().toString());

        email.setText("ada.birchroad.example");
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals(login.getString(R.string.error_invalid_email), email.getError().toString());

        email.setText("ada@birchroad.example");
        ((EditText) login.findViewById(R.id.password)).setText("short");
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals(login.getString(R.string.error_invalid_password),
                ((EditText) login.findViewById(R.id.password)).getError().toString());
        assertTrue(backend.calls().isEmpty());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginActivity login = fill("ada@birchroad.example", "not-the-password");
        login.findViewById(R.id.email_sign_in_button).performClick();
        await(() -> shows(login, "Wrong username or password!"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aDeactivatedAccountIsRefused() {
        LoginActivity login = fill("cleo@birchroad.example", "cellar-pass-3");
        login.findViewById(R.id.email_sign_in_button).performClick();
        await(() -> shows(login, "There is a problem with your account. Please contact your community manager."));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void cancellingStopsTheSignIn() {
        LoginActivity login = fill("ada@birchroad.example", "cellar-pass-1");
        login.findViewById(R.id.email_sign_in_button).performClick();
        login.findViewById(R.id.cancelButton).performClick();
        settle();
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aSignInAnsweredAfterTheScreenIsGoneOpensNothing() {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        ((EditText) login.findViewById(R.id.email)).setText("ada@birchroad.example");
        ((EditText) login.findViewById(R.id.password)).setText("cellar-pass-1");
        beforeTheAnswers(() -> {
            login.findViewById(R.id.email_sign_in_button).performClick();
            await(() -> !backend.calls().isEmpty());
            screen.pause().stop().destroy();
        });
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void resettingThePasswordSendsTheInstructions() {
        LoginActivity login = fill("ben@birchroad.example", "");
        login.findViewById(R.id.forgot_pass_link).performClick();
        assertEquals("ben@birchroad.example", ((EditText) login.findViewById(R.id.email_2)).getText().toString());
        login.findViewById(R.id.reset_email_button).performClick();
        await(() -> shows(login, "Password instructions sent!"));
        assertEquals("ben@birchroad.example",
                backend.store().list("password_resets").get(0).getAsJsonObject().get("email").getAsString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());

        // A reset that can't reach the server keeps the reset form alone on screen.
        backend.stop();
        login.findViewById(R.id.forgot_pass_link).performClick();
        login.findViewById(R.id.reset_email_button).performClick();
        await(() -> "Reset failed. Please try again".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertEquals(View.VISIBLE, login.findViewById(R.id.reset_form).getVisibility());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.login_form).getVisibility());
    }
}
