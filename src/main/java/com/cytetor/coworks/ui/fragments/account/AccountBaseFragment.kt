/*
 * Shows the signed-in user's account screen: a profile header with photo, name, title and email
 * sits above a tab pager of Events, Bookings and, for some communities, Billing. onViewCreated
 * records the app bar's scroll range, starts one user subscription and calls setupFragment.
 * setupFragment builds the tabs and draws the header from currentUser. Each user emitted later
 * redraws the header while a view exists, and the subscription is only cancelled in onDestroy. A
 * context switch runs setupFragment again, and scrolling the collapsing app bar shrinks or
 * restores the avatar.
 */
package com.cytetor.coworks.ui.fragments.account

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.ContextPipelineObject
import com.cytetor.coworks.data.models.api.coworks.UserThicck
import com.cytetor.coworks.ui.activities.MainActivity
import com.cytetor.coworks.ui.fragments.BaseFragment
import com.cytetor.coworks.ui.fragments.account.billing.BillingFragment
import com.cytetor.coworks.ui.fragments.account.my_bookings.MyBookingsFragment
import com.cytetor.coworks.ui.fragments.events.EventsFragment
import com.cytetor.coworks.util.RoundedImageView
import com.cytetor.coworks.util.listeners.OnContextSwitchedChildFragmentListener
import com.cytetor.coworks.util.notNull
import com.cytetor.coworks.util.notNullOrEmpty
import com.squareup.picasso.Picasso

import rx.Subscriber
import rx.Subscription

import timber.log.Timber

/**
 * Gets app bar offsets through onOffsetChanged and context switches through
 * notifyFragmentOfContextChange, and also builds its own options menu.
 */
class AccountBaseFragment : BaseFragment(), AppBarLayout.OnOffsetChangedListener,
    OnContextSwitchedChildFragmentListener {

    // Profile Stuff
    companion object {

        fun newInstance(): AccountBaseFragment = AccountBaseFragment()

        /**
         * Scroll share, in whole percent of the app bar's total scroll range, at which the avatar
         * is hidden.
         */
        private val PERCENTAGE_TO_ANIMATE_AVATAR = 20
    }

    /**
     * Total scroll range of the app bar; it divides the offset in onOffsetChanged.
     */
    private var mMaxScrollSize: Int = 0
    /**
     * Tracks the avatar's current state so each animation starts only when the threshold is
     * crossed, not on every offset callback.
     */
    private var mIsAvatarShown = true

    /**
     * Lives for the whole fragment, not the view, so it is set once and cancelled only in
     * onDestroy.
     */
    lateinit var userPipelineSubscription: Subscription

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands itself to setChildContextListener before any view exists.
        setChildContextListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_viewpager_account_base, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subscription is only assigned once a view has been created, so this check keeps an
        // uninitialized lateinit from throwing here.
        if (::userPipelineSubscription.isInitialized) {
            userPipelineSubscription.notNull {
                it.unsubscribe()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true)
        val appbarLayout = view.findViewById<AppBarLayout>(R.id.materialup_appbar)
        appbarLayout.addOnOffsetChangedListener(this)
        // This value may still be 0 at this point, so onOffsetChanged reads it again when it is.
        mMaxScrollSize = appbarLayout.totalScrollRange
        listenToUserPipeline()
        setupFragment()
    }

    /**
     * Runs on first view creation and again on every context switch, so it must rebuild the pager,
     * tab colours and header from the current community and user each time.
     */
    fun setupFragment() {
        setupViewPager()
        context?.let {
            requireView().findViewById<TabLayout>(R.id.result_tabs)
                .setTabTextColors(ContextCompat.getColor(it, R.color.tab_unselected_text), coworksPreferences.colorPrimaryInt)
            requireView().findViewById<TabLayout>(R.id.result_tabs)
                .setSelectedTabIndicatorColor(coworksPreferences.colorPrimaryInt)
        }
        setupProfileViews()
    }

    private fun setupViewPager() {
        val adapter = Adapter(this)
        adapter.addFragment(
            EventsFragment.newInstance(true),
            "Events"
        )
        adapter.addFragment(
            MyBookingsFragment.newInstance(),
            "Bookings"
        )
        // Billing tab only for communities with a Stripe account
        currentCommunity.stripeAccountId.notNullOrEmpty {
            adapter.addFragment(
                BillingFragment.newInstance(),
                "Billing"
            )
        }
        getMyTeam(currentCommunity.id)

        // A new adapter replaces any previous one, so tabs from the last community do not carry
        // over.
        requireView().findViewById<ViewPager2>(R.id.viewpager).adapter = adapter

        // Titles are picked by position and must match the order of addFragment calls; any
        // position from 2 up is labelled Billing.
        TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.result_tabs), requireView().findViewById<ViewPager2>(R.id.viewpager)) { tab, position ->
            tab.text = when (position) {
                    0 -> "Events"
                    1 -> "Bookings"
                    else -> "Billing"
                }
        }.attach()
    }

    /**
     * Without an argument it draws currentUser; the pipeline passes the newly emitted user
     * instead.
     */
    private fun setupProfileViews(userThicck: UserThicck? = null) {
        (userThicck ?: currentUser).notNullOrEmpty {

            if (requireView().findViewById<RoundedImageView>(R.id.profile_image) != null && it.userPhoto != null && it.userPhoto?.fileUrl != null) {
                Picasso.get()
                    .load(it.userPhoto?.fileUrl)
                    .placeholder(R.drawable.otto_black_white)
                    .into(requireView().findViewById<RoundedImageView>(R.id.profile_image))
            }

            val profileName = requireView().findViewById<TextView>(R.id.profileName)
            if (profileName != null) {
                profileName.text = (it.firstName + " " + it.lastName)
                profileName.setTextColor(coworksPreferences.colorPrimaryInt)
            }
            val titleTV = requireView().findViewById<TextView>(R.id.titleTV)
            if (titleTV != null) {
                // A title counts only when it is non-blank; otherwise the view still stays
                // visible, showing an italic placeholder so the header layout does not shift.
                if (it.title != null && it.title?.length ?: 0 > 0 && !it.title.isNullOrBlank()) {
                    titleTV.text = it.title
                    titleTV.visibility = View.VISIBLE
                    titleTV.setTypeface(null, Typeface.NORMAL)
                } else {
                    titleTV.visibility = View.VISIBLE
                    titleTV.text = "No Title"
                    titleTV.setTypeface(null, Typeface.ITALIC)
                }
            }

            // A missing email hides the view with GONE, so it takes no space in the header.
            if (it.email != null) {
                requireView().findViewById<TextView>(R.id.emailTV)?.text = it.email
                requireView().findViewById<TextView>(R.id.emailTV)?.visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.emailTV)?.visibility = View.GONE
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes items added by the activity or other fragments, so only the profile menu shows.
        menu.clear()
        inflater.inflate(R.menu.profile_menu, menu)
        menu.findItem(R.id.edit_button).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
            setOnMenuItemClickListener {
                navController?.navigate(R.id.action_accountBaseFragment_to_editProfileBaseFragment)
                true
            }
        }
        // The version item does nothing on click; returning true consumes the click.
        menu.findItem(R.id.version_text).apply {
            title = resources.getString(R.string.menu_version_text) + " 1.36.0"
            setOnMenuItemClickListener {
                true
            }
        }
        // Logout and onResume both cast the host to MainActivity, so this fragment must be hosted
        // there.
        menu.findItem(R.id.logout).apply {
            setOnMenuItemClickListener {
                (activity as MainActivity).logout()
                true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).showNavBar(true)
    }

    /**
     * Pager adapter whose page count comes from the added entries; pages themselves are built
     * fresh by position.
     */
    class Adapter(fragment: Fragment): FragmentStateAdapter(fragment) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()

        /**
         * Returns a new instance each call: 0 gives Events, 1 Bookings, anything higher Billing.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> EventsFragment.newInstance(true)
                1 -> MyBookingsFragment.newInstance()
                else -> BillingFragment.newInstance()
            }
        }

        /**
         * Two or three, depending on whether the Billing entry was added.
         */
        override fun getItemCount(): Int {
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }
    }

    /**
     * Rebuilds the whole screen; the new context object itself is not read.
     */
    override fun notifyFragmentOfContextChange(newContextPipelineObject: ContextPipelineObject) {
        setupFragment()
    }

    /**
     * Hides the avatar at 20 percent scroll or more and restores it below that.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (mMaxScrollSize == 0)
            mMaxScrollSize = appBarLayout.totalScrollRange

        // Integer division truncates. With a range of 300, an offset of -60 gives 20 and hides the
        // avatar, while -57 gives 19 and keeps it shown.
        val currentScrollPercentage = Math.abs(verticalOffset) * 100 / mMaxScrollSize

        if (currentScrollPercentage >= PERCENTAGE_TO_ANIMATE_AVATAR) {
            // Hiding animates over 200 ms; showing uses the default duration.
            if (mIsAvatarShown) {
                mIsAvatarShown = false

                requireView().findViewById<RoundedImageView>(R.id.profile_image).animate()
                    .scaleY(0f).scaleX(0f).setDuration(200).start()
            }
        }

        if (currentScrollPercentage < PERCENTAGE_TO_ANIMATE_AVATAR) {
            if (!mIsAvatarShown) {
                mIsAvatarShown = true

                requireView().findViewById<RoundedImageView>(R.id.profile_image).animate()
                    .scaleY(1f).scaleX(1f).start()
            }
        }
    }

    private fun listenToUserPipeline() {
        // onViewCreated runs again when the fragment returns from the back stack, and this guard
        // stops it from adding a second subscription.
        if (!::userPipelineSubscription.isInitialized) {
            userPipelineSubscription = userPipeline.listenForUser()
                .subscribe(object : Subscriber<UserThicck>() {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        Timber.e(e)
                    }

                    // While the fragment waits on the back stack it has no view; onViewCreated
                    // draws the stored user when it comes back.
                    override fun onNext(userThicck: UserThicck) {
                        if (view != null) setupProfileViews(userThicck)
                    }

                })
        }
    }
}
