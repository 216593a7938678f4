/*
 * Shows the bookings screen as a ViewPager2 with up to two Bookings pages, one for rooms and one
 * for equipment, chosen from the current community's preferences. onViewCreated passes the
 * inflated pager to setupViewPager. That method fills the nested Adapter, shows the tab bar only
 * when both pages exist, colours the tabs and then links the TabLayout to the pager. The fragment
 * also empties the options menu so no menu items appear on this screen.
 */
package com.cytetor.coworks.ui.fragments.bookings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cytetor.coworks.R
import com.cytetor.coworks.ui.fragments.BaseFragment

class BookingsBase : BaseFragment() {

    /**
     * Tab title for the rooms page; the Adapter checks titles against the same literal "Rooms" to
     * decide which kind of Bookings page to build.
     */
    val roomsTabName = "Rooms"
    val equipmentTabName = "Equipment"
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes instead of recreating it.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_viewpager_fullscreen_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager(view.findViewById(com.cytetor.coworks.birchroadcellar.R.id.viewpager))
    }

    // STOP MENU ITEMS FROM SHOWING UP
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing after super removes any items already placed in the shared options menu, so
        // none show here.
        menu.clear()
    }

    /**
     * Sets up the viewpager view, adapter
     */
    private fun setupViewPager(viewPager: ViewPager2) {
        var roomsEnabled = false
        var equipmentEnabled = false
        // set up title
        var equipmentTabTitle = equipmentTabName
        // With no community or no preference object, rooms are shown and equipment is hidden. With
        // a preference, both flags come from it, and an enabled equipment tab takes the
        // community's own resource name when one is set.
        val currentCommunity = getCurrentCommunity()
        val communityPreference = currentCommunity?.communityPreference
        if (communityPreference != null) {
            equipmentEnabled = communityPreference.isEquipmentEnabled
            if (equipmentEnabled && communityPreference.equipmentResourceName != null) {
                equipmentTabTitle = communityPreference.equipmentResourceName!!
            }
            roomsEnabled = communityPreference.isRoomsEnabled
        } else { // defaults
            roomsEnabled = true
            equipmentEnabled = false
        }
        // Rooms is added first, so when both are enabled it sits at position 0; if both flags are
        // false the adapter has no pages at all.
        val adapter = Adapter(this)
        if (roomsEnabled) {
            adapter.addFragment(Bookings.newInstance(true), roomsTabName)
        }
        if (equipmentEnabled) {
            adapter.addFragment(Bookings.newInstance(false), equipmentTabTitle)
        }
        // The tab bar is visible only with two pages, so the fixed position-based labels in the
        // mediator below are only ever seen when position 0 really is rooms.
        if (equipmentEnabled && roomsEnabled) {
            requireView().findViewById<AppBarLayout>(R.id.appbar).visibility = View.VISIBLE
        } else { // not both enabled
            requireView().findViewById<AppBarLayout>(R.id.appbar).visibility = View.GONE
        }
        viewPager.adapter = adapter
        // tab colors
        context?.let {
            // Unselected tab text uses the resource colour, while selected text and the indicator
            // use the preference primary colour; this is skipped when the fragment has no context.
            requireView().findViewById<TabLayout>(R.id.result_tabs).setTabTextColors(
                ContextCompat.getColor(
                    it,
                    R.color.tab_unselected_text
                ), coworksPreferences.colorPrimaryInt
            )
            requireView().findViewById<TabLayout>(R.id.result_tabs).setSelectedTabIndicatorColor(coworksPreferences.colorPrimaryInt)
        }

        TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.result_tabs), viewPager) { tab, position ->
            tab.text = if (position == 0) roomsTabName else equipmentTabTitle
        }.attach()
    }

    /**
     * Keeps parallel lists of fragments and titles, but only the list size is used, as the page
     * count. createFragment builds a new Bookings page on each call, in rooms mode when the title
     * at that position equals "Rooms" and in equipment mode otherwise.
     */
    class Adapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()
        override fun getItemCount(): Int = mFragmentList.size
        override fun createFragment(position: Int): Fragment {
            return Bookings.newInstance(mFragmentTitleList[position] == "Rooms")
        }
        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }
    }
    
    companion object {
        fun newInstance(): BookingsBase {
            return BookingsBase()
        }
    }

}
