/*
 * Checks door access started from the app's dynamic shortcut. The shortcut's intent builds
 * KisiActivity, a dialog asks for the door-access password, and a successful sign-in fills the
 * places list. Tapping a place then offers its doors to unlock. The helpers chain in that order
 * (open from the shortcut, fill the dialog, wait for the single place), and the tests assert on
 * toasts, the list adapter, the stored last place and the backend's recorded calls.
 */
package com.cytetor.coworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetor.coworks.ui.activities.KisiActivity;
import com.cytetor.coworks.ui.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.backend.Backend;

/**
 * Door access with Kisi: the home screen's shortcut, signing in to Kisi, the places, and unlocking.
 */
public class KisiTest extends AppTest {

    private static AlertDialog dialog() {
        // Polls rather than reading at once, so a dialog that appears only after the activity's
        // work finishes is still found.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static KisiActivity openFromTheShortcut(MainActivity main) {
        // Only the first dynamic shortcut is checked, so after the home screen's sign-in the door
        // shortcut must be the first one registered.
        List<ShortcutInfo> shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals("shortcut_kisi", shortcuts.get(0).getId());
        assertEquals("Unlock with Kisi!", shortcuts.get(0).getLongLabel().toString());
        Intent intent = shortcuts.get(0).getIntent();
        assertEquals("LOCATION_SHORTCUT", intent.getAction());
        // The activity is built from the shortcut's own intent, with its LOCATION_SHORTCUT action,
        // as a launcher tap would build it.
        return Robolectric.buildActivity(KisiActivity.class, intent).setup().get();
    }

    private static void signIn(String password) {
        AlertDialog signIn = dialog();
        EditText email = (EditText) findHint(signIn.getWindow().getDecorView(), "Kisi email");
        // The email field arrives prefilled with the signed-in user's address, so only the
        // password is typed.
        assertEquals("ada@birchroad.example", email.getText().toString());
        ((EditText) findHint(signIn.getWindow().getDecorView(), "Kisi password")).setText(password);
        signIn.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static View findHint(View view, String hint) {
        // Depth-first search by hint. String.valueOf turns a missing hint into the text "null"
        // instead of throwing, so fields without hints are simply skipped.
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = findHint(((ViewGroup) view).getChildAt(i), hint);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /** Door access opened from the shortcut and signed in to Kisi, with its places listed. */
    private static KisiActivity signedInToKisi(MainActivity main) {
        KisiActivity kisi = openFromTheShortcut(main);
        signIn("kisi-pass-1");
        RecyclerView places = kisi.findViewById(R.id.kisiDoorsRV);
        // Returns only once exactly one place is listed, which is the fixture account's single
        // place.
        await(() -> places.getAdapter().getItemCount() == 1);
        return kisi;
    }

    @Test
    public void theShortcutOpensKisiWhichListsThePlacesAfterSignIn() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        KisiActivity kisi = signedInToKisi(main);
        assertTrue(shows(kisi, "Birch Road Cellar"));
        Backend.Call call = backend.calls().stream().filter(c -> c.path.equals("/kisi/places")).findFirst().get();
        // The places request must carry the sign-in session in an Authorization header that starts
        // with KISI-LOGIN.
        assertTrue(call.headers.get("Authorization").startsWith("KISI-LOGIN "));
    }

    @Test
    public void aWrongKisiPasswordIsRefused() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        KisiActivity kisi = openFromTheShortcut(main);
        signIn("not-it");
        await(() -> "Invalid email or password.".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused sign-in the places list stays empty.
        assertEquals(0, ((RecyclerView) kisi.findViewById(R.id.kisiDoorsRV)).getAdapter().getItemCount());
    }

    @Test
    public void aDoorOfThePlaceUnlocksAndOneNotAllowedIsRefused() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        KisiActivity kisi = signedInToKisi(main);
        item(kisi.getWindow().getDecorView(), R.id.kisiDoorsRV, 0).itemView.performClick();
        // Tapping a place stores its fixture id, 801, as the last place.
        assertEquals(801, main.kisiPreferences.getLastPlace());

        ListView doors = dialog().getListView();
        // The place has three doors. The first one unlocks, and the third is refused for this
        // user.
        assertEquals(3, doors.getCount());
        doors.performItemClick(doors.getChildAt(0), 0, 0);
        await(() -> "Unlocked Front Door.".equals(ShadowToast.getTextOfLatestToast()));

        item(kisi.getWindow().getDecorView(), R.id.kisiDoorsRV, 0).itemView.performClick();
        ListView again = dialog().getListView();
        // Position 2 is the third door, the one the backend refuses.
        again.performItemClick(again.getChildAt(2), 2, 2);
        await(() -> "You are not allowed to unlock Office.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
