/*
 * Drives the booking screens and the My Bookings list end to end, using a signed-in MainActivity
 * under Robolectric against the stub Backend. The tests inspect the Backend's recorded calls and
 * its store. The @Before method pins Joda's clock and the @After method releases it, so slot
 * labels and past-time checks see one known instant. The two My Bookings tests release the pin at
 * their own start and run on the real clock. Small helpers open the bookings tab, wait for its
 * first search to finish, and then reach rows and their slot buttons.
 */
package com.cytetor.coworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cytetor.coworks.ui.activities.MainActivity;
import com.cytetor.coworks.ui.fragments.account.my_bookings.MyBookingsFragment;
import com.cytetor.coworks.ui.fragments.bookings.BookingConfirmation;
import com.cytetor.coworks.ui.fragments.bookings.BookingRVHolder;
import com.cytetor.coworks.ui.fragments.bookings.Bookings;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.backend.Backend;

/**
 * Finding a free room or piece of equipment, looking at one, booking it, and my bookings. The
 * app's clock stands at 8:00 tomorrow (UTC), so the seeded bookings of tomorrow are in view.
 */
public class BookingsTest extends AppTest {
    /**
     * Computed once when the class loads, from the real UTC clock: the next day at 08:00:00.000.
     * Every test that keeps the pinned clock sees this same instant.
     */
    private static final DateTime NOW = new DateTime(DateTimeZone.UTC).plusDays(1).withTime(8, 0, 0, 0);

    @Before
    public void standTheClockAtEightTomorrow() {
        // Without a UTC default, Joda values made without an explicit zone would show the host's
        // local hour, and the slot labels would no longer start at 8:00 AM.
        DateTimeZone.setDefault(DateTimeZone.UTC);
        // Only Joda's notion of now is pinned; System.currentTimeMillis keeps running.
        DateTimeUtils.setCurrentMillisFixed(NOW.getMillis());
    }

    @After
    public void letTheClockRun() {
        // The pin is static, JVM-wide state, so leaving it set would freeze Joda time for every
        // later test in the same run.
        DateTimeUtils.setCurrentMillisSystem();
    }

    /**
     * Selects the bookings tab and waits until the swipe spinner stops, which means the first
     * rooms search has been answered. Callers can then read rows without racing the load.
     */
    private static Bookings rooms(MainActivity main) {
        main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.bookingsFragment);
        Bookings rooms = fragment(main, Bookings.class);
        await(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout)
                rooms.requireView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        return rooms;
    }

    /**
     * Throws ClassCastException if the row at that position is not a BookingRVHolder.
     */
    private static BookingRVHolder room(Bookings rooms, int position) {
        return (BookingRVHolder) item(rooms.requireView(), R.id.roomsRecyclerView, position);
    }

    /**
     * Assumes every child of the slot group is a Button. The index counts shown slots only, not
     * clock positions.
     */
    private static String pill(BookingRVHolder room, int index) {
        LinearLayout pills = room.itemView.findViewById(R.id.buttonGroupLinearLayout);
        return ((Button) pills.getChildAt(index)).getText().toString();
    }

    @Test
    public void freeSlotsLeaveOutWhatIsBookedAndPastTimesAreRefused() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        Bookings rooms = rooms(main);
        // get() throws if no request to campus 11's rooms was recorded, which fails the test.
        Backend.Call call = backend.calls().stream().filter(c -> c.path.endsWith("campuses/11/rooms")).findFirst().get();
        assertEquals("[\"Conference\"]", call.query.get("types"));
        BookingRVHolder wine = room(rooms, 0);
        assertEquals("Wine Room", ((TextView) wine.itemView.findViewById(R.id.roomTitle)).getText().toString());
        assertEquals("Fits 8", ((TextView) wine.itemView.findViewById(R.id.roomCapacityLabel)).getText().toString());
        assertEquals("8:00 AM-8:30 AM", pill(wine, 0));
        assertEquals("9:30 AM-10:00 AM", pill(wine, 3));
        assertEquals("11:00 AM-11:30 AM", pill(wine, 4));
        await(() -> shows(main, "0 of 2 in use right now"));

        // A time that ends in the past, and one more than a slot ago, are refused.
        rooms.onTimeSet(TimePickerDialog.newInstance(rooms, 7, 0, false), 7, 0, 0);
        // With the clock at 8:00, a 7:00 pick gets the "cannot book in the past" message.
        assertEquals("You cannot book in the past!", ShadowToast.getTextOfLatestToast());
        // Counted after the first refusal. The await below needs exactly one more rooms search, so
        // the 7:40 refusal must not search, and the 9:00 pick must search once.
        long searches = backend.calls().stream().filter(c -> c.path.endsWith("/rooms")).count();
        rooms.onTimeSet(TimePickerDialog.newInstance(rooms, 7, 40, false), 7, 40, 0);
        assertEquals("This date is in the past!", ShadowToast.getTextOfLatestToast());
        rooms.onTimeSet(TimePickerDialog.newInstance(rooms, 9, 0, false), 9, 0, 0);
        await(() -> backend.calls().stream().filter(c -> c.path.endsWith("/rooms")).count() == searches + 1);
    }

    @Test
    public void theEquipmentTabListsEquipment() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        rooms(main);
        ViewPager2 pager = fragment(main, com.cytetor.coworks.ui.fragments.bookings.BookingsBase.class)
                .requireView().findViewById(R.id.viewpager);
        // Page 1 of the pager is the equipment list. Its search is recognised by the types filter
        // it sends, not by anything on screen.
        pager.setCurrentItem(1, false);
        await(() -> backend.calls().stream().anyMatch(c -> "[\"Equipment\"]".equals(c.query.get("types"))));
    }

    @Test
    public void searchesAnsweredLateOrNotAtAllLeaveTheScreenUsable() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        leaveTabBeforeTheAnswers(main, R.id.bookingsFragment, Bookings.class);
        // Leaving the tab before its answers arrive must not surface the capacity-status failure.
        assertFalse(shows(main, "Failed to fetch the capacity status."));

        Bookings rooms = rooms(main);
        backend.stop();
        // With the backend stopped, this reload can only fail. The spinner must still be turned
        // off afterwards.
        rooms.notifyFragmentOfContextChange(null);
        await(() -> shows(main, "Failed to fetch rooms."));
        assertFalse(((androidx.swiperefreshlayout.widget.SwipeRefreshLayout)
                rooms.requireView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void aRoomShowsItsDetailAndFreeSlots() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        // The image opens the detail screen. The strings checked below come from the seeded room
        // record.
        room(rooms(main), 0).itemView.findViewById(R.id.roomImageView).performClick();
        settle();
        assertEquals(R.id.bookingDetailFragment, main.getNavController().getCurrentDestination().getId());
        assertTrue(shows(main, "Fits 8 people"));
        assertTrue(shows(main, "A long table under the arches."));
        assertTrue(shows(main, "8:00 AM-8:30 AM"));
    }

    @Test
    public void aSlotIsBookedOnceAndTheServerRefusesItAgain() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        // Tapping the first slot goes straight to the confirmation form, whose title field is
        // prefilled from the user's name.
        room(rooms(main), 0).itemView.<LinearLayout>findViewById(R.id.buttonGroupLinearLayout).getChildAt(0).performClick();
        BookingConfirmation confirmation = fragment(main, BookingConfirmation.class);
        assertEquals("Ada Lind's Booking", ((EditText) confirmation.requireView().findViewById(R.id.booking_title_edittext)).getText().toString());
        confirmation.requireView().findViewById(R.id.book_button).performClick();
        await(() -> shows(main, "Booked room successfully!"));
        // The booking is looked up in the store by name, so the server side really received it.
        assertNotNull(backend.store().findBy("bookings", "name", "Ada Lind's Booking"));
        assertNotNull(org.robolectric.shadows.ShadowAlertDialog.getLatestDialog());

        // The user waits for the snackbar to go: one queued behind it is held only weakly, and a
        // collection can lose it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Same form, same slot again: the store already holds the first booking, so the server's
        // refusal naming the room is expected.
        confirmation.requireView().findViewById(R.id.book_button).performClick();
        await(() -> shows(main, "This timeslot is already booked for Wine Room."));
    }

    /**
     * Returns without waiting for data; callers await the list contents themselves.
     */
    private static MyBookingsFragment myBookings(MainActivity main) {
        main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.accountBaseFragment);
        ViewPager2 pager = fragment(main, com.cytetor.coworks.ui.fragments.account.AccountBaseFragment.class)
                .requireView().findViewById(R.id.viewpager);
        pager.setCurrentItem(1, false);
        return fragment(main, MyBookingsFragment.class);
    }

    @Test
    public void leavingMyBookingsBeforeTheyComeIsQuiet() {
        // Undoes the pin from the @Before method; the @After reset then changes nothing.
        DateTimeUtils.setCurrentMillisSystem();
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        // Opens My Bookings and switches to events before any response arrives; only the final
        // destination is checked.
        beforeTheAnswers(() -> {
            myBookings(main);
            main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.eventsFragment);
        });
        assertEquals(R.id.eventsFragment, main.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void myBookingsListFutureFirstAndOnlyThoseCanBeCancelled() {
        DateTimeUtils.setCurrentMillisSystem();
        // The past booking has no room and says nowhere.
        JsonObject review = backend.store().find("bookings", 503);
        review.add("room_id", JsonNull.INSTANCE);
        review.addProperty("location", "");
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        MyBookingsFragment mine = myBookings(main);
        await(() -> mine.requireView().<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.myBookingsRecyclerview)
                .getAdapter().getItemCount() == 2);
        // Row 0 is the future booking and row 1 the past one, so the list puts upcoming bookings
        // first.
        View future = item(mine.requireView(), R.id.myBookingsRecyclerview, 0).itemView;
        View past = item(mine.requireView(), R.id.myBookingsRecyclerview, 1).itemView;
        assertEquals("Ada's Call", ((TextView) future.findViewById(R.id.booking_title_edittext)).getText().toString());
        assertEquals("This booking is in the past.", ((Button) past.findViewById(R.id.action_button)).getText().toString());
        // The past row's button only states its status; it must not react to taps.
        assertFalse(past.findViewById(R.id.action_button).isClickable());

        // A tap on a row that is being redrawn is dropped.
        mine.requireView().<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.myBookingsRecyclerview).getAdapter().notifyDataSetChanged();
        future.findViewById(R.id.action_button).performClick();
        settle();
        // Booking 502 still being in the store shows the tap on the rebound row sent nothing.
        assertNotNull(backend.store().find("bookings", 502));

        // The row is fetched again because the old view may have been rebound by the data change
        // above.
        future = item(mine.requireView(), R.id.myBookingsRecyclerview, 0).itemView;
        future.findViewById(R.id.action_button).performClick();
        await(() -> shows(main, "Successfully cancelled booking."));
        assertNull(backend.store().find("bookings", 502));
        View left = item(mine.requireView(), R.id.myBookingsRecyclerview, 0).itemView;
        assertEquals("This booking is in the past.", ((Button) left.findViewById(R.id.action_button)).getText().toString());
        // The booking with no room and an empty location shows an empty location line.
        assertEquals("", ((TextView) left.findViewById(R.id.location_textview)).getText().toString());
    }
}
