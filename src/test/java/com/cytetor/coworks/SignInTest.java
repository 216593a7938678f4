package com.cytetor.coworks;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.cytetor.coworks.ui.activities.LoginActivity;
import com.cytetor.coworks.ui.activities.MainActivity;

import org.junit.Test;

public class SignInTest extends AppTest {

    @Test
    public void signingInOpensTheHomeScreen() {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.email)).setText("ada@birchroad.example");
        ((EditText) login.findViewById(R.id.password)).setText("cellar-pass-1");
        login.findViewById(R.id.email_sign_in_button).performClick();
        MainActivity main = next(login, MainActivity.class);
        assertEquals("ada@birchroad.example", main.getCurrentUser().getEmail());
    }
}
