/*
 * Drives the account tab of the home screen as a user would and checks both what it shows and what
 * the backend's store holds afterwards. Each test signs in with the seed account first. The
 * helpers are used in a fixed order: account opens the tab, edit opens the profile editor from the
 * toolbar, tab moves the editor's pager to one page, and pick hands a chosen file back to that
 * page. Saves are checked by waiting for the screen's toast and then reading the stored user or
 * team by its id.
 */
package com.cytetor.coworks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.cytetor.coworks.ui.activities.LoginActivity;
import com.cytetor.coworks.ui.activities.MainActivity;
import com.cytetor.coworks.ui.fragments.account.AccountBaseFragment;
import com.cytetor.coworks.ui.fragments.account.profiles.EditMemberProfileFragment;
import com.cytetor.coworks.ui.fragments.account.profiles.EditProfileBaseFragment;
import com.cytetor.coworks.ui.fragments.account.profiles.EditTeamProfileFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The account screen, and editing my profile, my photo, my team and its photo.
 */
public class AccountTest extends AppTest {

    /**
     * Selecting the bottom navigation item is what navigates; fragment then runs the main looper
     * until the account screen is visible, so the returned fragment already has its view.
     */
    private static AccountBaseFragment account(MainActivity main) {
        main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.accountBaseFragment);
        return fragment(main, AccountBaseFragment.class);
    }

    private static void edit(MainActivity main) {
        account(main);
        // performIdentifierAction returns true only when a handler consumed the edit item, so this
        // fails if the account screen's toolbar stops offering it.
        assertTrue(main.getToolbar().getMenu().performIdentifierAction(R.id.edit_button, 0));
    }

    /**
     * Position 0 is the member editor and 1 the team editor, as the tests below use them. A false
     * smoothScroll switches the page at once, and fragment waits for a visible fragment of the
     * given type, so a wrong position ends in the ten-second timeout.
     */
    private static <F extends androidx.fragment.app.Fragment> F tab(MainActivity main, int position, Class<F> type) {
        ViewPager2 pager = fragment(main, EditProfileBaseFragment.class).requireView().findViewById(R.id.viewpager);
        pager.setCurrentItem(position, false);
        return fragment(main, type);
    }

    private static File picture() throws IOException {
        // The same cache file is rewritten on each call, which gives the editors a readable file
        // Uri to use as the picked image.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        return file;
    }

    private static void pick(MainActivity main, androidx.fragment.app.Fragment editor, int requestCode) throws IOException {
        // Granting storage first makes the photo click start the picker instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.requireView().findViewById(R.id.roundedImageView).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Robolectric only records the started intent and nothing answers it, so the result goes
        // straight to the fragment's onActivityResult with the caller's request code and the
        // file's Uri.
        editor.onActivityResult(requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
    }

    @Test
    public void theAccountShowsTheProfileTabsAndMenu() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        AccountBaseFragment account = account(main);
        assertTrue(shows(main, "Ada Lind"));
        assertTrue(shows(main, "Founder"));
        assertTrue(shows(main, "ada@birchroad.example"));
        assertEquals(3, ((TabLayout) account.requireView().findViewById(R.id.result_tabs)).getTabCount());
        assertEquals("Version 1.36.0", main.getToolbar().getMenu().findItem(R.id.version_text).getTitle().toString());

        // Logging out must start the login screen; started drains the started intents and keeps
        // the last one of that class.
        main.getToolbar().getMenu().performIdentifierAction(R.id.logout, 0);
        assertNotNull(started(main, LoginActivity.class));
    }

    @Test
    public void aCommunityWithoutStripeHasNoBillingTab() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        // Makes the user's second community current, which the test's name says has no Stripe,
        // then launches a new home screen so the account tab is built with it; it shows two tabs
        // where the first community shows three.
        main.setCurrentCommunity(main.getCurrentUser().getCommunities().get(1));
        MainActivity harbor = launch(MainActivity.class);
        AccountBaseFragment account = account(harbor);
        assertEquals(2, ((TabLayout) account.requireView().findViewById(R.id.result_tabs)).getTabCount());
    }

    @Test
    public void editingMyProfileSavesItAndTheSignInFollowsANewEmail() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        edit(main);
        EditMemberProfileFragment editor = tab(main, 0, EditMemberProfileFragment.class);
        View form = editor.requireView();
        assertEquals("Founder", ((EditText) form.findViewById(R.id.edittext_title)).getText().toString());
        ((EditText) form.findViewById(R.id.edittext_title)).setText("Toolmaker");
        ((EditText) form.findViewById(R.id.edittext_email)).setText("ada.lind@birchroad.example");
        // The save is asynchronous, so the test waits for the success toast before reading stored
        // user 101.
        form.findViewById(R.id.fab).performClick();
        await(() -> "Successfully updated your profile.".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject ada = backend.store().find("users", 101);
        assertEquals("Toolmaker", ada.get("title").getAsString());
        assertEquals("ada.lind@birchroad.example", ada.get("email").getAsString());
        assertEquals("Toolmaker", main.getCurrentUser().getTitle());
        // The token's uid now carries the new email, and a validation call answered with 200 shows
        // the stored sign-in still works after the change.
        assertEquals("ada.lind@birchroad.example", main.getCurrentToken().getUid());
        assertEquals(200, main.realApiService.validateToken().toBlocking().first().code());
    }

    @Test
    public void aNewProfilePhotoIsUploadedAndShown() throws IOException {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        edit(main);
        EditMemberProfileFragment editor = tab(main, 0, EditMemberProfileFragment.class);
        // 49 is the request code this test passes for the member photo; afterwards the stored
        // photo url must equal the one the current user holds.
        pick(main, editor, 49);
        await(() -> "Updated profile picture.".equals(ShadowToast.getTextOfLatestToast()));
        String url = backend.store().find("users", 101).getAsJsonObject("user_photo").get("file_url").getAsString();
        assertEquals(url, main.getCurrentUser().getUserPhoto().getFileUrl());
    }

    @Test
    public void myTeamIsCheckedThenSavedWithItsPhoto() throws IOException {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        edit(main);
        EditTeamProfileFragment editor = tab(main, 1, EditTeamProfileFragment.class);
        View form = editor.requireView();
        EditText name = form.findViewById(R.id.edittext_teamname);
        EditText website = form.findViewById(R.id.edittext_website);
        assertEquals("Cellar Coders", name.getText().toString());

        // An empty name is refused with a toast straight from the click, with no await needed.
        name.setText("");
        form.findViewById(R.id.fab).performClick();
        assertEquals("Team name cannot be empty.", ShadowToast.getTextOfLatestToast());
        name.setText("Cellar Coders Co");
        website.setText("cellarcoders");
        form.findViewById(R.id.fab).performClick();
        assertEquals("Team website is not a valid url. Make sure to include http:// or www", ShadowToast.getTextOfLatestToast());
        // settle gives any request a second to arrive; the stored team keeping its old name shows
        // that neither refused click reached the backend.
        settle();
        assertEquals("Cellar Coders", backend.store().find("teams", 201).get("name").getAsString());

        website.setText("www.cellarcoders.example");
        form.findViewById(R.id.fab).performClick();
        await(() -> "Team updated successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Cellar Coders Co", backend.store().find("teams", 201).get("name").getAsString());
        assertEquals("Cellar Coders Co", main.getCurrentTeam().getName());

        // The editor is opened again from the account screen before the team photo is picked with
        // request code 45.
        edit(main);
        EditTeamProfileFragment again = tab(main, 1, EditTeamProfileFragment.class);
        pick(main, again, 45);
        await(() -> "Updated Team photo.".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(main.getCurrentTeam().getTeamPhoto().getFileUrl());
    }

    @Test
    public void thePhotoPickersAskForStorageAgainAfterADenial() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        // No storage permission is granted here and the rationale flag is set, so each photo click
        // must ask for read access anew.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        edit(main);
        tab(main, 0, EditMemberProfileFragment.class).requireView().findViewById(R.id.roundedImageView).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, asked.requestedPermissions);
        tab(main, 1, EditTeamProfileFragment.class).requireView().findViewById(R.id.roundedImageView).performClick();
        // assertNotSame shows the team editor made a request of its own instead of leaving the
        // member editor's as the last one.
        assertNotSame(asked, shadowOf(main).getLastRequestedPermission());
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }
}
