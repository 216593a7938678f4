/*
 * Tests the events list: paging, joining and leaving, opening an event, the account tab's own
 * events, and the native event detail screen. Each test drives a signed-in MainActivity against
 * the stub Backend, whose store keeps events in its "bookings" collection. Server-side effects are
 * checked by counting recorded calls by path suffix and by reading attendee lists from the store.
 * Paging is triggered by scrolling past the last row, with a page of 20 followed by a last page
 * that brings the total to 25.
 */
package com.cytetor.coworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cytetor.coworks.ui.activities.MainActivity;
import com.cytetor.coworks.ui.activities.ReactNative.Settings.SettingsActivity;
import com.cytetor.coworks.ui.fragments.events.EventDetail;
import com.cytetor.coworks.ui.fragments.events.EventsFragment;
import com.cytetor.coworks.ui.fragments.events.EventsRVAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/**
 * The community's events: browsing, joining and leaving, opening one, my own events, and the
 * native event detail.
 */
public class EventsTest extends AppTest {

    /**
     * Counts recorded calls whose path ends with the given suffix, so "/join" matches join
     * requests for any event.
     */
    private static long calls(Backend backend, String path) {
        return backend.calls().stream().filter(call -> call.path.endsWith(path)).count();
    }

    /**
     * Reads the event's attendee_ids from the store. If the event has no such array,
     * getAsJsonArray returns null and the loop throws.
     */
    private boolean attending(int eventId, int userId) {
        for (JsonElement id : backend.store().find("bookings", eventId).getAsJsonArray("attendee_ids")) {
            if (id.getAsInt() == userId) return true;
        }
        return false;
    }

    /**
     * Does not navigate; it finds the EventsFragment already shown and waits until its first load
     * is done.
     */
    private static EventsFragment events(MainActivity main) {
        EventsFragment events = fragment(main, EventsFragment.class);
        await(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout)
                events.requireView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        return events;
    }

    private static EventsRVAdapter.EventsRVHolder card(EventsFragment events, int position) {
        return (EventsRVAdapter.EventsRVHolder) item(events.requireView(), R.id.event_recycler_view, position);
    }

    /** Scrolled past its last row, the list asks for its next page. */
    private static void scrollToTheEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Scrolling to the last position alone may not move the list; the long smooth scroll
        // produces scroll events past the end.
        list.smoothScrollBy(0, 10_000);
    }

    @Test
    public void theCommunitysUpcomingEventsArePagedAndRefreshed() {
        // Only the coffee hour says where it is.
        for (JsonElement event : backend.store().list("bookings")) {
            // Every other event gets an empty location, so positions 2 to 19 must show an empty
            // location line.
            if (event.getAsJsonObject().get("id").getAsInt() != 301) event.getAsJsonObject().addProperty("location", "");
        }
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        EventsFragment events = events(main);
        RecyclerView list = events.requireView().findViewById(R.id.event_recycler_view);
        // The first page holds 20 events.
        assertEquals(20, list.getAdapter().getItemCount());
        EventsRVAdapter.EventsRVHolder coffee = card(events, 1);
        assertEquals("Cellar Coffee Hour", coffee.cardEventTitle.getText().toString());
        assertEquals("Cellar Kitchen", coffee.cardEventLocation.getText().toString());
        // One attendee out of a maximum of 10.
        assertEquals("1/10 attendees", coffee.attendeeMaxValue.getText().toString());
        for (int position = 2; position < 20; position++) {
            assertEquals("", card(events, position).cardEventLocation.getText().toString());
        }

        // A page that fails is asked for again by the next scroll to the end, which brings the
        // last page.
        JsonObject broken = new JsonObject();
        // An empty event object in the store makes the next page's response fail. The first page
        // plus the failed page make 2 requests.
        backend.store().list("bookings").add(broken);
        scrollToTheEnd(list);
        await(() -> calls(backend, "communities/1/events") == 2
                && !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) events.requireView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        // With the bad record gone, the next scroll to the end brings the last page: 20 plus 5
        // gives 25.
        backend.store().list("bookings").remove(broken);
        scrollToTheEnd(list);
        await(() -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void joiningAndLeavingGoThroughTheServerWithinItsRules() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        EventsFragment events = events(main);

        // The same button toggles. User 101 is the signed-in user, as the query checked in the
        // my-events test shows.
        card(events, 1).buttonLayout.performClick();
        await(() -> "Joined Cellar Coffee Hour.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(attending(301, 101));
        card(events, 1).buttonLayout.performClick();
        await(() -> "Unjoined Cellar Coffee Hour.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(attending(301, 101));

        // Closed for sign-ups, and full: nothing is asked of the server.
        long joins = calls(backend, "/join");
        card(events, 2).buttonLayout.performClick();
        assertEquals("Closed", card(events, 2).eventJoinLabelTV.getText().toString());
        card(events, 3).buttonLayout.performClick();
        assertEquals("Full", card(events, 3).eventJoinLabelTV.getText().toString());
        settle();
        assertEquals(joins, calls(backend, "/join"));

        // An event with its own registration opens it in the web view.
        card(events, 4).buttonLayout.performClick();
        assertEquals(R.id.webviewFragment, main.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void anEventOpensItsDetailAndTheListReloadsOnReturn() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        EventsFragment events = events(main);
        RecyclerView list = events.requireView().findViewById(R.id.event_recycler_view);
        // Paging to 25 first shows that the reload after returning starts again from one page of
        // 20.
        scrollToTheEnd(list);
        await(() -> list.getAdapter().getItemCount() == 25);
        card(events, 1).itemView.performClick();
        // The detail opens as a separate activity, given its route and the event id 301.
        Intent detail = started(main, SettingsActivity.class);
        assertEquals("EventDetail", detail.getStringExtra("ROUTE"));
        assertEquals(301, detail.getIntExtra("RESOURCE_ID", 0));

        long before = calls(backend, "communities/1/events");
        // Returning from the detail, even when cancelled, triggers a fresh events request.
        shadowOf(main).receiveResult(detail, Activity.RESULT_CANCELED, null);
        await(() -> calls(backend, "communities/1/events") > before);

        // The reloaded list pages on to its end again.
        await(() -> list.getAdapter().getItemCount() == 20);
        scrollToTheEnd(list);
        await(() -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void myEventsGoBackThreeMonthsAndShowWhatIMadeAsJoined() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        main.<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(R.id.bottom_navigation)
                .setSelectedItemId(R.id.accountBaseFragment);
        // After switching to the account tab, the EventsFragment found here lists the user's own
        // events; its request carries user_id.
        EventsFragment mine = events(main);
        await(() -> mine.requireView().<RecyclerView>findViewById(R.id.event_recycler_view).getAdapter().getItemCount() == 2);
        Backend.Call call = backend.calls().stream().filter(c -> c.query.containsKey("user_id")).findFirst().get();
        assertEquals("101", call.query.get("user_id"));

        EventsRVAdapter.EventsRVHolder past = card(mine, 0);
        assertEquals("Last Week's Meetup", past.cardEventTitle.getText().toString());
        // Past events hide the join button entirely.
        assertEquals(View.GONE, past.buttonLayout.getVisibility());
        EventsRVAdapter.EventsRVHolder made = card(mine, 1);
        // An event the user made shows the joined animation instead of a label.
        assertEquals(View.VISIBLE, made.eventJoinLottie.getVisibility());
        assertEquals(View.GONE, made.eventJoinLabelTV.getVisibility());
    }

    @Test
    public void theEventDetailShowsAttendeesAndJoinsAndOpensLinks() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        Bundle args = new Bundle();
        // The detail screen takes the event id under "bookingId".
        args.putInt("bookingId", 301);
        main.getNavController().navigate(R.id.eventsDetailFragment, args);
        EventDetail detail = fragment(main, EventDetail.class);
        await(() -> shows(main, "Attendees (1/10)"));
        assertTrue(shows(main, "Coffee and introductions."));

        main.findViewById(R.id.buttonLayout).performClick();
        await(() -> "Joined Cellar Coffee Hour.".equals(ShadowToast.getTextOfLatestToast()));
        // Joining raises the shown count from 1/10 to 2/10.
        await(() -> shows(main, "Attendees (2/10)"));

        // Row 0 of the participants list opens that member's detail.
        item(detail.requireView(), R.id.participantsRecyclerView, 0).itemView.performClick();
        assertEquals(R.id.memberDetailFragment, main.getNavController().getCurrentDestination().getId());

        Bundle breakfast = new Bundle();
        breakfast.putInt("bookingId", 306);
        main.getNavController().navigate(R.id.eventsDetailFragment, breakfast);
        // Event 306 has an information link, whose container becomes visible and opens the web
        // view when tapped.
        await(() -> main.findViewById(R.id.informationLinkContainer).getVisibility() == View.VISIBLE);
        assertTrue(shows(main, "Information Link"));
        main.findViewById(R.id.informationLinkContainer).performClick();
        assertEquals(R.id.webviewFragment, main.getNavController().getCurrentDestination().getId());

        // A description given only as HTML shows in the web view.
        Bundle talk = new Bundle();
        talk.putInt("bookingId", 302);
        main.getNavController().navigate(R.id.eventsDetailFragment, talk);
        // Event 302's description is HTML only, so it is loaded into the textContent WebView,
        // checked through Robolectric's record of loadDataWithBaseURL.
        WebView html = fragment(main, EventDetail.class).requireView().findViewById(R.id.textContent);
        await(() -> shadowOf(html).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>Two speakers, <b>ten minutes</b> each.</p>", shadowOf(html).getLastLoadDataWithBaseURL().data);
        assertEquals(View.VISIBLE, html.getVisibility());
    }
}
