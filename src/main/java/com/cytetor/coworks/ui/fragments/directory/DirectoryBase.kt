/*
 * Builds a two-tab directory screen in which a ViewPager2 shows Directory pages and a TabLayout
 * labels them Members and Teams. onViewCreated first installs the adapter, then applies tab
 * colours, then links tabs to pages with TabLayoutMediator. The selected text colour and the
 * indicator colour come from the primary colour in coworksPreferences. On each resume the host
 * MainActivity is asked to show its nav bar.
 */
package com.cytetor.coworks.ui.fragments.directory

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

class DirectoryBase : BaseFragment() {

    companion object {
        fun newInstance():DirectoryBase {
            return DirectoryBase()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes instead of recreating it.
        this.retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewGroup = inflater.inflate(R.layout.fragment_viewpager_fullscreen_base, container, false)
        return viewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewPager = view.findViewById<ViewPager2>(R.id.viewpager)
        setupViewPager(viewPager)

        context?.let {
            // Unselected tabs use the tab_unselected_text colour and the selected tab uses the
            // primary colour, so both shades come from different sources.
            requireView().findViewById<TabLayout>(R.id.result_tabs).setTabTextColors(ContextCompat.getColor(it, R.color.tab_unselected_text), coworksPreferences.getColorPrimaryInt())
            requireView().findViewById<TabLayout>(R.id.result_tabs).setSelectedTabIndicatorColor(coworksPreferences.getColorPrimaryInt())
        }

        // The mediator needs the adapter already set by setupViewPager, because attach reads the
        // adapter's item count to build one tab per page.
        TabLayoutMediator(requireView().findViewById(R.id.result_tabs), viewPager) { tab, position ->
            tab.text = if (position == 0) { "Members" } else { "Teams" }
            viewPager.setCurrentItem(tab.position, true)
        }.attach()
    }

    override fun onResume() {
        super.onResume()
        (this.getActivity() as MainActivity).showNavBar(true)
    }

    private fun setupViewPager(viewPager: ViewPager2) {
        // Two addFragment calls give the adapter an item count of 2, so the pager has exactly two
        // pages.
        val adapter = Adapter(this)
        adapter.addFragment(Directory.newInstance(true), "Members")
        adapter.addFragment(Directory.newInstance(false), "Teams")
        viewPager.adapter = adapter
    }

    /**
     * Page count comes from the number of addFragment calls, while the page content is built
     * separately in createFragment.
     */
    class Adapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()

        /**
         * Position 1 gets a new Directory built with false (Teams) and every other position gets
         * one built with true (Members), so position 0 maps to the Members tab.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                1 -> Directory.newInstance(false)
                else -> Directory.newInstance(true)
            }
        }

        override fun getItemCount(): Int {
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }
    }

}
