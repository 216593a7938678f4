/*
 * Walks the resources tab from its category list into each kind of resource: text, image slides,
 * forms and web pages. The helpers select the tab and wait for the fixture's two rows. They then
 * tap a row by position and wait again, so each test only names the category and resource indexes
 * it needs. Several checks also confirm that a tap on a redrawn row, or a reply that arrives after
 * the user has navigated away, leaves navigation where the user put it.
 */
package com.cytetor.coworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cytetor.coworks.ui.activities.MainActivity;
import com.cytetor.coworks.ui.fragments.resources.ResourcesCategoriesFragment;
import com.cytetor.coworks.ui.fragments.resources.ResourcesDetailFormFragment;
import com.cytetor.coworks.ui.fragments.resources.ResourcesDetailImageFragment;
import com.cytetor.coworks.ui.fragments.resources.ResourcesDetailTextFragment;
import com.cytetor.coworks.ui.fragments.resources.ResourcesListFragment;
import com.cytetor.coworks.ui.fragments.util.WebviewFragment;
import com.cytetor.coworks.util.CustomWebViewClient;
import com.synnapps.carouselview.CarouselView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Resources: the categories with the pinned row, a category's list, and each kind of resource.
 */
public class ResourcesTest extends AppTest {

    private static ResourcesCategoriesFragment categories(MainActivity main) {
        main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.resourceCategories);
        ResourcesCategoriesFragment categories = fragment(main, ResourcesCategoriesFragment.class);
        // Row 0 is the pinned row, so the two rows awaited here include it.
        await(() -> count(categories.requireView(), R.id.resourcesRecyclerView) == 2);
        return categories;
    }

    private static int count(View parent, int listId) {
        RecyclerView list = parent.findViewById(listId);
        // Returns 0 while no adapter is set, so await can poll before the data arrives without a
        // null dereference.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static ResourcesListFragment category(MainActivity main, int position) {
        item(categories(main).requireView(), R.id.resourcesRecyclerView, position).itemView.performClick();
        ResourcesListFragment list = fragment(main, ResourcesListFragment.class);
        // Each fixture category holds two resources. In the first, position 0 is text and position
        // 1 is a form; in the second, position 0 is slides and position 1 is a website.
        await(() -> count(list.requireView(), R.id.resourcesRecyclerView) == 2);
        return list;
    }

    private static void open(ResourcesListFragment list, int position) {
        item(list.requireView(), R.id.resourcesRecyclerView, position).itemView.performClick();
        // Lets the navigation to the detail screen finish before the caller looks up its fragment.
        settle();
    }

    @Test
    public void categoriesShowTheirCountsAndThePinnedRowOnce() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        ResourcesCategoriesFragment categories = categories(main);
        View rules = item(categories.requireView(), R.id.resourcesRecyclerView, 0).itemView;
        assertEquals("House Rules", ((TextView) rules.findViewById(R.id.pinned_name)).getText().toString());
        // The label is built from the pinned row's resource count, two in the fixture, which
        // matches its inner list below.
        assertEquals("2 Resources", ((TextView) rules.findViewById(R.id.resource_count_label)).getText().toString());
        assertEquals(2, count(categories.requireView(), R.id.pinned_resources));

        // A tap on a row that is being redrawn is dropped.
        categories.updateUiList();
        rules.performClick();
        assertEquals(R.id.resourceCategories, main.getNavController().getCurrentDestination().getId());

        // A row inside the pinned row's own list opens its resource directly, here a text
        // resource.
        item(categories.requireView(), R.id.pinned_resources, 0).itemView.performClick();
        assertEquals(R.id.resourcesDetailTextFragment, main.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void aTextResourceShowsItsHtml() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        ResourcesListFragment list = category(main, 0);
        View rules = item(list.requireView(), R.id.resourcesRecyclerView, 0).itemView;
        // The same check of a redrawn row as on the categories screen, this time in a category's
        // list, which stays on the list.
        list.updateUiList();
        rules.performClick();
        assertEquals(R.id.resourcesListFragment, main.getNavController().getCurrentDestination().getId());
        open(list, 0);
        WebView text = fragment(main, ResourcesDetailTextFragment.class).requireView().findViewById(R.id.textContent);
        // The HTML is loaded as data rather than from a URL, so the check reads the last loaded
        // data. Links go through the app's own web client.
        assertTrue(shadowOf(text).getLastLoadData().data.contains("CellarGuest"));
        assertTrue(shadowOf(text).getWebViewClient() instanceof CustomWebViewClient);
    }

    @Test
    public void anImageResourcePagesThroughItsSlides() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        open(category(main, 1), 0);
        View slides = fragment(main, ResourcesDetailImageFragment.class).requireView();
        // The carousel has one page per slide. The first caption is awaited because it may be set
        // after the view appears.
        assertEquals(2, ((CarouselView) slides.findViewById(R.id.carouselView)).getPageCount());
        await(() -> "Ground floor: kitchen and desks.".equals(((TextView) slides.findViewById(R.id.resourcesContent)).getText().toString()));
    }

    @Test
    public void aFormResourceSendsTheMessage() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        open(category(main, 0), 1);
        View form = fragment(main, ResourcesDetailFormFragment.class).requireView();
        EditText message = form.findViewById(R.id.resource_content_edittext);
        assertEquals("What needs fixing?", message.getHint().toString());
        assertEquals("Send request", ((TextView) form.findViewById(R.id.send_button)).getText().toString());
        message.setText("The kitchen tap drips.");
        form.findViewById(R.id.send_button).performClick();
        await(() -> "Successfully submitted.".equals(ShadowToast.getTextOfLatestToast()));
        // The backend stores each submitted response, so the typed text must arrive unchanged in
        // the first form_responses entry.
        assertEquals("The kitchen tap drips.", backend.store().list("form_responses").get(0).getAsJsonObject().get("message").getAsString());
        // After a successful send the form returns to the list.
        assertEquals(R.id.resourcesListFragment, main.getNavController().getCurrentDestination().getId());

        // Leaving the form while it is sent stays where the user went.
        open(fragment(main, ResourcesListFragment.class), 1);
        // Navigating up straight after sending must not be undone when the reply comes back.
        beforeTheAnswers(() -> {
            View again = fragment(main, ResourcesDetailFormFragment.class).requireView();
            again.findViewById(R.id.send_button).performClick();
            main.getNavController().navigateUp();
        });
        assertEquals(R.id.resourcesListFragment, main.getNavController().getCurrentDestination().getId());

        // A form that can't be sent can be sent again.
        open(fragment(main, ResourcesListFragment.class), 1);
        View last = fragment(main, ResourcesDetailFormFragment.class).requireView();
        // Stopping the backend makes the send fail; the button must then show its label again and
        // accept clicks.
        backend.stop();
        last.findViewById(R.id.send_button).performClick();
        await(() -> "Failed to submit.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Send request", ((TextView) last.findViewById(R.id.send_button)).getText().toString());
        assertTrue(last.findViewById(R.id.send_button).isClickable());
    }

    @Test
    public void leavingResourcesBeforeTheyComeIsQuiet() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        // Leaving the tab before its data arrives must stay quiet. The tab is then opened normally
        // so the same check can be repeated one level deeper, from a category's list.
        leaveTabBeforeTheAnswers(main, R.id.resourceCategories, ResourcesCategoriesFragment.class);
        ResourcesCategoriesFragment categories = categories(main);
        beforeTheAnswers(() -> {
            item(categories.requireView(), R.id.resourcesRecyclerView, 0).itemView.performClick();
            fragment(main, ResourcesListFragment.class);
            main.getNavController().navigateUp();
        });
        assertEquals(R.id.resourceCategories, main.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void aWebsiteResourceOpensItsPageAndAMissingAddressIsSaid() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        open(category(main, 1), 1);
        WebView page = fragment(main, WebviewFragment.class).requireView().findViewById(R.id.webview);
        // The website resource opens its address in the in-app web view.
        assertEquals("https://guide.example/birch-road", shadowOf(page).getLastLoadedUrl());

        Bundle noAddress = new Bundle();
        // An empty URL argument still reaches the web view screen, which must toast instead of
        // loading a page.
        noAddress.putString("URL", "");
        main.getNavController().navigate(R.id.webviewFragment, noAddress);
        settle();
        assertEquals("Failed to load url!", ShadowToast.getTextOfLatestToast());
    }
}
