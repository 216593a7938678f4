/*
 * Hosts two swipeable tabs, the user's own profile at position 0 and the team's at position 1,
 * coloured with the community's primary colour, and hides the main navigation bar while it is
 * shown.
 */
package com.cytetor.coworks.ui.fragments.account.profiles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cytetor.coworks.R
import com.cytetor.coworks.ui.activities.MainActivity
import com.cytetor.coworks.ui.fragments.BaseFragment

/**
 * The profile editor: tabs for my own profile and for my team's.
 */
class EditProfileBaseFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_viewpager_fullscreen_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewPager = view.findViewById<ViewPager2>(R.id.viewpager)
        // Built on this fragment, so the pages are its child fragments and follow its lifecycle.
        viewPager.adapter = Adapter(this)
        val tabs = view.findViewById<TabLayout>(R.id.result_tabs)
        // Unselected tabs use a fixed colour resource; the selected tab's text and its indicator
        // use the branding colour from the preferences.
        tabs.setTabTextColors(ContextCompat.getColor(requireContext(), R.color.tab_unselected_text), coworksPreferences.colorPrimaryInt)
        tabs.setSelectedTabIndicatorColor(coworksPreferences.colorPrimaryInt)
        // The titles follow the same positions as Adapter.createFragment, so the two must change
        // together.
        TabLayoutMediator(tabs, viewPager) { tab, position ->
            tab.text = if (position == 0) "My Profile" else "My Team"
        }.attach()
        (activity as MainActivity).showNavBar(false)
    }

    class Adapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * Two pages, and createFragment builds a new fragment for each of them, as
         * FragmentStateAdapter expects.
         */
        override fun getItemCount() = 2

        override fun createFragment(position: Int): Fragment =
                if (position == 0) EditMemberProfileFragment.newInstance() else EditTeamProfileFragment.newInstance()
    }
}
