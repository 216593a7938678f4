/*
 * Runs the app's main screen: a toolbar and a bottom navigation bar bound to the navigation host
 * in activity_main, plus a chain of startup checks. onCreate fixes the order. It first checks the
 * stored user, community and campus, sending the user to login or the switcher when they are
 * missing. It then prunes and tints the tabs, wires navigation, and runs the update check, the
 * user pipeline, FCM token registration, deep-link routing, the membership-agreement check and the
 * app shortcut. The currentUser, currentCommunity and currentCampus properties and
 * coworksPreferences are shared state read and written throughout. Fragments call the public
 * helpers (joinEvent, launchSnackBar, showNavBar, updateTitle), and every Rx subscription kept in
 * a field is released in onDestroy.
 */
package com.cytetor.coworks.ui.activities

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.ColorStateList
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavHost
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging
import com.cytetor.coworks.R
import com.cytetor.coworks.data.core.BaseApplication
import com.cytetor.coworks.data.models.api.coworks.Booking
import com.cytetor.coworks.data.models.api.coworks.GetEventResponse
import com.cytetor.coworks.data.models.api.coworks.UserResponse
import com.cytetor.coworks.data.models.api.coworks.UserThicck
import com.cytetor.coworks.ui.CustomBottomNavigationView
import com.cytetor.coworks.util.ForceUpdateChecker
import com.cytetor.coworks.util.listeners.DopeBottomNavigationBarOnNavigatedListener
import com.cytetor.coworks.util.notNull
import com.cytetor.coworks.util.notNullOrEmpty
import org.joda.time.DateTime
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class MainActivity : BaseActivity(), NavHost, ForceUpdateChecker.OnUpdateNeededListener {
    /**
     * Called by ForceUpdateChecker when an update is required; the dialog cannot be cancelled and
     * has only the Update button, so the user can leave it only through redirectStore.
     */
    override fun onUpdateNeeded(updateUrl: String) {
        val dialog = AlertDialog.Builder(this)
                .setTitle("New version available")
                .setMessage("Please, update the app to the newest version. We promise this is a critical update!")
                .setCancelable(false)
                .setPositiveButton("Update") { dialogInterface: DialogInterface, i: Int ->
                    redirectStore(updateUrl)
                }.create()
        dialog.show()
    }


    /**
     * Looks the controller up from the nav host fragment on every call, so it works only after
     * setContentView has inflated activity_main.
     */
    override fun getNavController(): NavController {
        return Navigation.findNavController(this, R.id.my_nav_host_fragment)
    }


    companion object {
        /**
         * Lives in the companion object, so one mutable flag is shared by every instance of this
         * activity in the process.
         */
        var REFRESH_REQUIRED = false
    }

    private var toolbar: Toolbar? = null



    /**
     * Returns null until setupToolbarAndBottomNav assigns the toolbar.
     */
    fun getToolbar(): Toolbar? {
        return toolbar
    }

    private var searchView: SearchView? = null
    private var subscription: Subscription? = null
    /**
     * Declared lateinit, so onDestroy checks isInitialized first; reading it before assignment
     * would throw.
     */
    lateinit var contextPipelineSubscription: Subscription
    private var userPipelineSubscription: Subscription? = null
    private var fcmSubscription: Subscription? = null
    private var initialLoad: Boolean? = true
    /**
     * Request code for the community switcher launched from the toolbar; onActivityResult matches
     * it to re-tint the bottom bar.
     */
    private val SWITCH_COMMUNITY_RESULT = 234

    private var onBackStackChangedListener: FragmentManager.OnBackStackChangedListener? = null

    override fun onPointerCaptureChanged(hasCapture: Boolean) {

    }

    /**
     * setContentView must come before every step that calls findViewById or getNavController.
     * setupInitialContext runs before the tab setup so that removeDisabledTabs reads any community
     * it has just chosen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setupInitialContext()
        setupToolbarAndBottomNav()
        ForceUpdateChecker.with(this)
                .onUpdateNeeded(this).check()
        listenToUserPipeline()
        setupFirebase()
        checkForDeepLinks()
        checkForMembershipAgreement()
        setupDynamicAppShortcuts()
    }

    /**
     * Takes three paths. With no user it opens login. With a user but no community, zero
     * communities also opens login; otherwise it picks the first community and that community's
     * first campus, which must exist or indexing throws. It then opens the switcher with
     * SWITCHING_COMMUNITIES false for exactly 1 community and true for more, for example 3. With a
     * community but no campus, it takes the first campus if there is one and opens the switcher
     * with false. This activity is not finished in any path.
     */
    fun setupInitialContext() {
        val user = currentUser
        val campus = currentCampus
        val community = currentCommunity
        /**
         * If the initial user doesn't have at least one community and one campus, we have major issues!
         */
        if (checkNull(user)) {
            // There is no current user
            Timber.e("Should not have gotten here. Were on home and theres no current activeUser set. ")
            startActivity(Intent(this, LoginActivity::class.java))

        } else if (checkNull(community)) {
            if (user!!.communities.size == 0) {
                Timber.e("User " + user.id + "doesn't have any communities... Shit!?!")
                startActivity(Intent(this, LoginActivity::class.java))
            } else {
                currentCommunity = user.communities[0]
                currentCampus = user.communities[0].campuses[0]
                val switching = Intent(this, SwitcherActivity::class.java)
                if (user.communities.size == 1) {
                    switching.putExtra(SWITCHING_COMMUNITIES, false)
                } else if (user.communities.size > 1) {
                    switching.putExtra(SWITCHING_COMMUNITIES, true)
                    currentCommunity = user.communities[0]
                    currentCampus = user.communities[0].campuses[0]
                }
                startActivity(switching)
            }
        } else if (checkNull(campus)) {
            if (community!!.campuses != null && community.campuses.size > 0) {
                currentCampus = community.campuses[0]
            }

            val switching = Intent(this, SwitcherActivity::class.java)
            switching.putExtra(SWITCHING_COMMUNITIES, false)
            startActivity(switching)
        }
    }

    fun checkForDeepLinks() {
        // The stored route is cleared before it is acted on, so a deep link is handled at most
        // once even if navigation fails.
        val deepLink= coworksPreferences.deepLinkRoute
        coworksPreferences.deepLinkRoute = null
        // Only two routes are recognised; any other non-empty value is discarded silently.
        if (deepLink != null && deepLink != "") {
            if (deepLink == "/profile/edit") {
                getNavController().navigate(R.id.action_eventsFragment_to_editProfileBaseFragment)
            } else if (deepLink == "/account/add-company-payment-source") {
                getNavController().navigate(R.id.addCardFragment)
            }
        }

    }


    /**
     * Opens the agreement screen only when the community has an agreement URL and an update time,
     * and the user has either never signed or signed before that update. For example, an update
     * time later than the signed time shows it; an equal or earlier time does not.
     */
    fun checkForMembershipAgreement() {
        val user = currentUser
        val community = currentCommunity
        var showAgreement = false

        val agreementSignedAt = user?.profilePreferences?.member?.membershipAgreementSignedAt

        val url = community?.communityPreference?.membershipAgreementUrl

        url.notNullOrEmpty {
            val lastUpdated = community?.communityPreference?.membershipAgreementUpdatedAt
            if (lastUpdated != null) {
                if (agreementSignedAt == null || agreementSignedAt == "") {
                    showAgreement = true
                } else {
                    // Joda parses both timestamp strings here; a string it cannot parse throws
                    // instead of being skipped.
                    val updatedFormat = DateTime(lastUpdated)
                    val signedFormat = DateTime(agreementSignedAt)
                    if (updatedFormat.isAfter(signedFormat)) showAgreement = true
                }
            }
        }

        if (showAgreement) {
            Timber.i("SHOW")

            startActivity(Intent(this, MembershipAgreementActivity::class.java))
        }
    }

    /**
     * Counts null, the literal text "null" and the empty string as missing. A non-string value
     * only matches when it is null, because it never equals a string.
     */
    fun checkNull(value: Any?): Boolean {
        return value == null || value == "null" || value == ""

    }


    /**
     * Looks for a tab titled exactly "Community". When there is none, it pops
     * directoryBaseFragment inclusively and navigates to it again, so renaming that menu label
     * changes this behaviour.
     */
    private fun shouldNavigateFromEvents(bottomNavigationView: BottomNavigationView) {
        var found = false
        for (i in 0 until bottomNavigationView.menu.size()) {
            if (bottomNavigationView.menu.getItem(i).title == "Community") found = true
        }
        if (!found) {
            getNavController().popBackStack(R.id.directoryBaseFragment, true)
            getNavController().navigate(R.id.directoryBaseFragment)
        }
    }

    /**
     * The order matters. Tabs are removed before setupWithNavController so the controller binds
     * only the remaining items. setSupportActionBar must precede setupActionBarWithNavController,
     * which drives the support action bar.
     */
    fun setupToolbarAndBottomNav() {
        toolbar = findViewById(R.id.my_toolbar)
        removeDisabledTabs(findViewById(R.id.bottom_navigation))
        shouldNavigateFromEvents(findViewById(R.id.bottom_navigation))
        brandBottomNav(findViewById(R.id.bottom_navigation))
        setSupportActionBar(toolbar)
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val navController = getNavController()
        NavigationUI.setupWithNavController(bottomNavigationView, navController)
        NavigationUI.setupActionBarWithNavController(this, navController)
        initialLoad = false
        val bottomNavMenu = bottomNavigationView.menu

        // The listener receives every destination change along with the bar and its menu, so it
        // can keep the bar in sync.
        navController
                .addOnDestinationChangedListener(DopeBottomNavigationBarOnNavigatedListener(this, bottomNavigationView, bottomNavMenu))
        // On a destination that is not a bottom tab, the toolbar icon navigates up. On a tab
        // destination, for example the bookings tab, it opens the switcher for a result with
        // SWITCHING_COMMUNITIES true.
        toolbar?.setNavigationOnClickListener {
                var found = false

                for (i in 0 until bottomNavigationView.menu.size()) {
                    if (navController.currentDestination!!.id == bottomNavigationView.menu.getItem(i).itemId)
                        found = true
                }

                if (!found) navController.navigateUp()
                else {
                    //Launch Switcher
                    val intent = Intent(this, SwitcherActivity::class.java)
                    val bundle = Bundle()
                    bundle.putBoolean(SWITCHING_COMMUNITIES, true)
                    intent.putExtras(bundle)
                    startActivityForResult(intent, SWITCH_COMMUNITY_RESULT)
                }

            }

    }


    /**
     * A ColorStateList uses the first state set that matches, so the checked entry must come
     * before the empty catch-all. A selected tab gets the primary colour from preferences, and
     * every other tab gets black.
     */
    private fun brandBottomNav(bottomNavigationView: BottomNavigationView) {
        val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf()
        )

        val colors = intArrayOf(
                coworksPreferences.getColorPrimaryInt(),
                ContextCompat.getColor(this, R.color.black)
        )

        val myList = ColorStateList(states, colors)

        bottomNavigationView.itemIconTintList = myList
        bottomNavigationView.itemTextColor = myList
    }

    /**
     * Replaces all dynamic shortcuts with one that opens KisiActivity with the action
     * LOCATION_SHORTCUT; ShortcutManager exists only from API level 25.
     */
    private fun setupDynamicAppShortcuts() {
        val shortcutManager = getSystemService(ShortcutManager::class.java)
        val shortcut1 = ShortcutInfo.Builder(this, "shortcut_kisi")
                .setShortLabel("Unlock")
                .setLongLabel("Unlock with Kisi!")
                .setIcon(Icon.createWithResource(this, R.mipmap.ic_launcher))
                .setIntent(Intent(this, KisiActivity::class.java)
                        .setAction("LOCATION_SHORTCUT"))
                .build()
        shortcutManager!!.dynamicShortcuts = listOf(shortcut1)
    }

    /**
     * With no community preference, every tab stays. Bookings stays only when bookings are on and
     * rooms or equipment is on; for example, bookings on with rooms and equipment both off removes
     * it.
     */
    private fun removeDisabledTabs(bottomNavigationView: BottomNavigationView) {
        val community = currentCommunity
        val communityPreference = community?.communityPreference
        communityPreference?.let {
            if (!it.isEventsEnabled)
                bottomNavigationView.menu.removeItem(R.id.eventsFragment)
            if (!it.isDirectoryEnabled)
                bottomNavigationView.menu.removeItem(R.id.directoryBaseFragment)
            if (!(it.isBookingsEnabled && (it.isRoomsEnabled || it.isEquipmentEnabled)))
                bottomNavigationView.menu.removeItem(R.id.bookingsFragment)
            if (!it.isResourcesEnabled)
                bottomNavigationView.menu.removeItem(R.id.resourceCategories)
        }

    }

    /**
     * Clears the menu from the top right
     */
    fun clearMenu() {
        val toolbar = toolbar
        if (toolbar != null) {
            toolbar.menu?.clear()
        }
    }

    /**
     * After the switcher returns, the bar is re-tinted because the primary colour is read from
     * preferences again. Every result, whatever its request code, is then passed on to each
     * fragment in supportFragmentManager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        //Change the bottom nav color
        if (requestCode == SWITCH_COMMUNITY_RESULT) {

            val navBar = findViewById<CustomBottomNavigationView>(R.id.bottom_navigation)

            if (navBar != null) {
                brandBottomNav(navBar)
            }
        }

        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    /*********CLEANING UP*********/

    override fun onDestroy() {
        super.onDestroy()
        if (supportFragmentManager != null && onBackStackChangedListener != null) {
            supportFragmentManager.removeOnBackStackChangedListener(onBackStackChangedListener!!)
            onBackStackChangedListener = null
        }
        if (this::contextPipelineSubscription.isInitialized) {
            contextPipelineSubscription.notNull {
                it.unsubscribe()
            }
        }
        userPipelineSubscription.notNull {
            it.unsubscribe()
        }
        subscription?.unsubscribe()
        fcmSubscription?.unsubscribe()
    }

    /*********AUTHENTICATION*********/


    fun logout() {
        initializeLogout()
    }

    /*********DATA MANIPULATION*********/

    fun joinEvent(booking: Booking?, listener: ((Booking?) -> Unit)) {
        val user = currentUser
        if (booking == null || user == null) {
            Toast.makeText(this, "Failed to join event.", Toast.LENGTH_SHORT).show()
        } else {
            // Assigning the shared subscription field replaces any earlier one, so onDestroy
            // unsubscribes only the latest join or unjoin call. A null booking or user id throws
            // here.
            subscription = realApiService.joinEvent(booking.id!!, user.id!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Subscriber<GetEventResponse?>() {
                        override fun onCompleted() {
                            Timber.i("getApiEvents onCompleted called")
                        }

                        override fun onError(e: Throwable) {
                            listener(null)
                            Timber.e(e)
                            Toast.makeText(applicationContext, "Failed to join event.", Toast.LENGTH_SHORT).show()
                        }

                        override fun onNext(getEventsResponse: GetEventResponse?) {
                            Timber.i("getApiEvents: onNext: called")
                            if (getEventsResponse != null) {
                                listener(getEventsResponse?.event)
                                Timber.i("Results [Events] ", getEventsResponse?.event.toString())
                            } else {
                                Timber.i("Results", "The list was null!")
                            }
                        }
                    })
        }
    }

    /**
     * Follows the same flow as joinEvent, except that on an error it only calls the listener with
     * null and shows no toast.
     */
    fun unjoinEvent(booking: Booking?, listener: ((Booking?) -> Unit)) {
        val user = currentUser
        if (booking == null || user == null) {
            Toast.makeText(this, "Failed to unjoin event.", Toast.LENGTH_SHORT).show()
        } else {
            subscription = realApiService.unjoinEvent(booking.id!!, user.id!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Subscriber<GetEventResponse?>() {
                        override fun onCompleted() {
                            Timber.i("getApiEvents onCompleted called")
                        }

                        override fun onError(e: Throwable) {
                            Timber.e(e)
                            listener(null)
                        }

                        override fun onNext(getEventsResponse: GetEventResponse?) {
                            Timber.i("getApiEvents: onNext: called")
                            if (getEventsResponse != null) {
                                listener(getEventsResponse?.event)
                                Timber.i("Results [Events] ", getEventsResponse?.event.toString())
                            } else {
                                Timber.i("Results", "The list was null!")
                            }
                        }
                    })
        }
    }

    /**
     * Anchors to the activity_main layout. The action, labelled with actionText, is added only
     * when a listener is given; otherwise a plain long snackbar is shown.
     */
    fun launchSnackBar(message: String, listener: View.OnClickListener? = null, actionText: String?) {
        if (listener != null) {
            val snackbar = Snackbar.make(findViewById<LinearLayout>(R.id.activity_main)!!, message, Snackbar.LENGTH_LONG).setAction(actionText){
                v ->
                listener.onClick(v)
            }
            snackbar.show()
        } else {
            Snackbar.make(findViewById<LinearLayout>(R.id.activity_main)!!, message, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * GONE rather than INVISIBLE, so the layout takes back the bar's space while it is hidden.
     */
    fun showNavBar(visible: Boolean) {
        if (visible)
            findViewById<CustomBottomNavigationView>(R.id.bottom_navigation).visibility = View.VISIBLE
        else
            findViewById<CustomBottomNavigationView>(R.id.bottom_navigation).visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home id is the toolbar's up arrow, which is routed to the nav controller.
        if (item.itemId == android.R.id.home) {
            getNavController().navigateUp()
            return true
        }
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        // An expanded search view is collapsed before navigating up.
        if (!searchView!!.isIconified) {
            searchView!!.isIconified = true
        }

        getNavController().navigateUp()
        return true
    }

    override fun onBackPressed() {
        // On eventsFragment, back does nothing; on every other destination it navigates up instead
        // of finishing the activity.
        if  (getNavController().currentDestination!!.id != R.id.eventsFragment) {
            getNavController().navigateUp()

        }
    }

    /**
     * Opens updateUrl with ACTION_VIEW in a new task, so any handler for the URL, such as a store
     * app, can take it.
     */
    private fun redirectStore(updateUrl: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }



    /**
     * Each user the pipeline emits replaces currentUser, and a null emission opens login. No
     * schedulers are set, so callbacks run on whatever thread the pipeline emits on.
     */
    private fun listenToUserPipeline() {
        userPipelineSubscription = userPipeline.listenForUser()
                .subscribe(object : Subscriber<UserThicck?>() {
                    override fun onCompleted() {
                        Timber.i("onCompleted called")
                    }

                    override fun onError(e: Throwable) {
                        Timber.e(e)
                    }

                    override fun onNext(user: UserThicck?) {
                        if (user != null) currentUser = user else startActivity(Intent(this@MainActivity, LoginActivity::class.java))
                    }
                })
    }

    /**
     * Finds the toolbar view again instead of using the field, so it also works before
     * setupToolbarAndBottomNav has run.
     */
    fun updateTitle(title: String) {
        val toolbar = findViewById<Toolbar>(R.id.my_toolbar)
        if (toolbar != null) {
            toolbar.title = title
        }
    }

    /**
     * Fetches the FCM token asynchronously. When the fetch fails, it logs and returns early. When
     * it succeeds and both a user and a campus are set, it saves the token to preferences and
     * sends it to the server; otherwise the token is only logged.
     */
    private fun setupFirebase() {
        FirebaseMessaging.getInstance().token
                .addOnCompleteListener(OnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        Timber.e("Fetching FCM registration token failed", task.getException())
                        return@OnCompleteListener
                    }

                    // Get new FCM registration token
                    val token = task.result!!
                    if (currentUser != null && currentCampus != null) {
                        coworksPreferences.currentFirebaseIdToken = token
                        sendTokenToServer(token, currentUser!!.id, currentCampus!!.id)
                    }
                    Timber.d("Got a Firebase Token", token)
                })
    }

    /**
     * Runs the update on a new thread and delivers results on the main thread; the deviceId in the
     * server's response is copied onto the current user.
     */
    private fun sendTokenToServer(token: String, userId: Int, campusId: Int) {
        Timber.i("firebase updateDeviceId: %s", token)
        fcmSubscription = realApiService.updateDeviceId(userId, campusId, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<UserResponse>() {
                    override fun onCompleted() {
                        Timber.i("updateDeviceId onCompleted called")
                    }

                    override fun onError(e: Throwable) {
                        Timber.e(e)
                    }

                    override fun onNext(response: UserResponse?) {
                        Timber.i("updateDeviceId: onNext: called")
                        if (response != null) {
                            currentUser?.setDeviceId(response.user.deviceId)
                        } else {
                            Timber.i("Results", "The list was null!")
                        }
                    }
                })
    }
}
