/*
 * Exercises the directory tabs for members and teams: listing, searching through the toolbar's
 * SearchView, opening details, and reloading after a campus switch. Each test drives a signed-in
 * MainActivity against the stub Backend. The search tests wait on both the recorded request and
 * the list state, because the list alone can look settled before the matching answer arrives.
 */
package com.cytetor.coworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cytetor.coworks.ui.activities.MainActivity;
import com.cytetor.coworks.ui.activities.SwitcherActivity;
import com.cytetor.coworks.ui.fragments.directory.CompanyDetail;
import com.cytetor.coworks.ui.fragments.directory.Directory;
import com.cytetor.coworks.ui.fragments.directory.DirectoryBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The directory: members and teams of the campus, searching them, their details, and a campus
 * switch reloading them.
 */
public class DirectoryTest extends AppTest {

    /**
     * Opens the directory, pages to the given tab, then waits until the list has rows. It
     * therefore suits only tabs that are expected to have entries.
     */
    private static Directory directory(MainActivity main, int tab) {
        main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.directoryBaseFragment);
        ViewPager2 pager = fragment(main, DirectoryBase.class).requireView().findViewById(R.id.viewpager);
        pager.setCurrentItem(tab, false);
        settle();
        Directory directory = fragment(main, Directory.class);
        await(() -> count(directory) > 0);
        return directory;
    }

    /**
     * A missing adapter counts as 0, so the await above can poll before the list has one.
     */
    private static int count(Directory directory) {
        RecyclerView list = directory.requireView().findViewById(R.id.directory_recycler_view);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void membersAreListedSearchedAndOpened() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        Directory members = directory(main, 0);
        // Three seeded members; the third row is a manager, whose role line reads "Cellar Main
        // Manager".
        assertEquals(3, count(members));
        View ada = item(members.requireView(), R.id.directory_recycler_view, 0).itemView;
        assertEquals("Ada Lind", text(ada, R.id.name));
        assertEquals("Founder", text(ada, R.id.eventTimeSummary));
        assertEquals("@ Cellar Coders", text(ada, R.id.member_company_name));
        View mia = item(members.requireView(), R.id.directory_recycler_view, 2).itemView;
        assertEquals("Cellar Main Manager", text(mia, R.id.eventTimeSummary));

        // The search box lives in the activity's toolbar menu, not in the fragment's view.
        SearchView search = (SearchView) main.getToolbar().getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("ben", false);
        // Both conditions are needed: the count is already 1-compatible only after filtering, and
        // the request proves the filter went to the server.
        await(() -> count(members) == 1 && backend.calls().stream().anyMatch(c -> "ben".equals(c.query.get("search_string"))));
        assertEquals("@ Cellar Coders", text(item(members.requireView(), R.id.directory_recycler_view, 0).itemView, R.id.member_company_name));
        search.setQuery("mia", false);
        // The spinner must also be stopped so the row has been rebound with the member-search
        // results before it is read.
        await(() -> backend.calls().stream().anyMatch(c -> "mia".equals(c.query.get("search_string")))
                && count(members) == 1 && !((SwipeRefreshLayout) members.requireView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        // Mia has no team: the row that showed Ben's shows none.
        assertEquals("", text(item(members.requireView(), R.id.directory_recycler_view, 0).itemView, R.id.member_company_name));
        search.setQuery("ben", false);
        // Waits on the name, because the count alone is 1 for both the earlier query and this one.
        await(() -> count(members) == 1 && "Ben Okafor".equals(text(item(members.requireView(), R.id.directory_recycler_view, 0).itemView, R.id.name)));
        item(members.requireView(), R.id.directory_recycler_view, 0).itemView.performClick();
        settle();
        assertEquals(R.id.memberDetailFragment, main.getNavController().getCurrentDestination().getId());
        assertTrue(shows(main, "ben@birchroad.example"));
        // The member has no phone, so the detail shows the placeholder string.
        assertTrue(shows(main, main.getString(R.string.phone_placeholder)));

        // The directory is reopened after going back and must still show its rows before the next
        // search.
        main.getNavController().navigateUp();
        Directory again = directory(main, 0);
        SearchView box = (SearchView) main.getToolbar().getMenu().findItem(R.id.action_search).getActionView();
        box.setQuery("nobody-here", false);
        // No match gives zero rows and shows the empty-data layout.
        await(() -> count(again) == 0 && backend.calls().stream().anyMatch(c -> "nobody-here".equals(c.query.get("search_string")))
                && again.requireView().findViewById(R.id.emptydataset_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aMemberWithNoTitleOrTypeIsListedAsAMember() {
        // With the type removed, the same third row reads "Cellar Main Member" instead of "Cellar
        // Main Manager".
        backend.store().find("users", 105).remove("type");
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        Directory members = directory(main, 0);
        assertEquals("Cellar Main Member", text(item(members.requireView(), R.id.directory_recycler_view, 2).itemView, R.id.eventTimeSummary));
    }

    @Test
    public void anOvertakenSearchAddsNothingAndAFailedOneStopsTheSpinner() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        Directory members = directory(main, 0);
        SearchView search = (SearchView) main.getToolbar().getMenu().findItem(R.id.action_search).getActionView();
        // The "a" search is overtaken by "ben" before either is answered. A count of 1 afterwards
        // means the late "a" results were not added.
        beforeTheAnswers(() -> {
            search.setQuery("a", false);
            settle();
            search.setQuery("ben", false);
            settle();
        });
        await(() -> backend.calls().stream().anyMatch(c -> "ben".equals(c.query.get("search_string"))));
        settle();
        assertEquals(1, count(members));

        // With the backend stopped, the next search fails; it must toast and still stop the
        // spinner.
        backend.stop();
        search.setQuery("zed", false);
        await(() -> "There was a problem getting members!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SwipeRefreshLayout) members.requireView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void aTeamOpensWithItsContactsAndMembers() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        Directory teams = directory(main, 1);
        View coders = item(teams.requireView(), R.id.directory_recycler_view, 0).itemView;
        assertEquals("Cellar Coders", text(coders, R.id.name));
        coders.performClick();
        CompanyDetail detail = fragment(main, CompanyDetail.class);
        // The team detail counts its members: 2 for this seeded team.
        await(() -> shows(main, "Members • 2 People"));
        assertTrue(shows(main, "hello@cellarcoders.example"));
        assertTrue(shows(main, "https://cellarcoders.example"));
        item(detail.requireView(), R.id.membersRecyclerView, 1).itemView.performClick();
        assertEquals(R.id.memberDetailFragment, main.getNavController().getCurrentDestination().getId());

        // Leaving a team before its members come is quiet.
        main.getNavController().navigateUp();
        // Twice up: from member detail to the team, then from the team to the directory.
        main.getNavController().navigateUp();
        Directory again = directory(main, 1);
        // Leaving the team before its members arrive must not raise the team-members failure
        // toast.
        beforeTheAnswers(() -> {
            item(again.requireView(), R.id.directory_recycler_view, 0).itemView.performClick();
            fragment(main, CompanyDetail.class);
            main.getNavController().navigateUp();
        });
        assertNotEquals("There was a problem getting the team members!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchingCampusReloadsTheDirectory() {
        MainActivity main = signIn("ada@birchroad.example", "cellar-pass-1");
        directory(main, 0);
        SwitcherActivity switcher = next(main, SwitcherActivity.class);
        RecyclerView list = switcher.findViewById(R.id.recycler_view);
        // Same steps as the switcher helper in the session tests: community 0, a layout pass, then
        // campus position 1, which is campus 12.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The flag is raised as soon as the campus is chosen, and is expected to clear once the
        // members of campus 12 have been fetched.
        assertTrue(MainActivity.Companion.getREFRESH_REQUIRED());
        await(() -> backend.calls().stream().anyMatch(c -> c.path.endsWith("campuses/12/members")));
        await(() -> !MainActivity.Companion.getREFRESH_REQUIRED());
    }
}
