/*
 * Runs the launch screen: it brands the splash view from stored preferences, starts a Branch
 * session on each onStart, and then sends the user to login, home or a switcher. The Branch
 * listener may fetch a public community, from the link's community_id or the white-label resource,
 * and write its branding to preferences. While that fetch is pending, waitForBranch holds
 * enterAuth back, and the fetch's callbacks clear it and call enterAuth again. enterAuth installs
 * the stored token, validates it with the server and resolves the current community, campus and
 * team, or clears session state and opens LoginActivity. Network calls subscribe on a new thread
 * and deliver on the main thread, and onDestroy unsubscribes the subscriptions held in fields.
 */
package com.cytetor.coworks.ui.activities

import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.api.coworks.AuthObject
import com.cytetor.coworks.data.models.api.coworks.CommunitiesItem
import com.cytetor.coworks.data.models.api.coworks.GetCommunityResponse
import com.cytetor.coworks.data.models.api.coworks.GetTeamResponse
import com.cytetor.coworks.data.models.api.coworks.UserResponse
import com.cytetor.coworks.data.models.api.coworks.UserThicck
import com.cytetor.coworks.data.models.api.coworks.ValidateTokenResponse
import com.cytetor.coworks.util.changeColor
import com.cytetor.coworks.util.notNull
import com.cytetor.coworks.util.notNullOrEmpty
import com.cytetor.coworks.util.toastLong
import com.cytetor.coworks.util.services.CrashAnalyticsUtil

import io.branch.referral.Branch

import retrofit2.Response

import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

/**
 * Displays a progress bar while Branch initializes and either
 * flows you to the login or home.
 */
class SplashActivity : BaseActivity() {

    /**
     * True while a public community fetch is pending. getPublicCommunity sets it, and that fetch's
     * callbacks and onStart clear it. enterAuth does nothing while it is true.
     */
    private var waitForBranch: Boolean = false // This will probably be set if there is a community/route deep link.
    /**
     * Holds whichever was started last of the public community fetch and the device id update,
     * because both assign here. onDestroy unsubscribes the one it holds.
     */
    private var subscription: Subscription? = null
    private var seconds: Int = 0
    /**
     * Token validation request started by refreshToken.
     */
    private var loginSubscription: Subscription? = null
    /**
     * Unsubscribed by stopTimer, which enterAuth and onDestroy call when it is non-null.
     */
    private var timerSubscription: Subscription? = null
    /**
     * Starts true so the first refreshToken can send its request. It is set false on a 401 or 422
     * reply or on missing token parts, and after that refreshToken goes straight to the login
     * screen.
     */
    private var isAuthorized: Boolean = true
    private var authInitializing: Boolean = false
    private var shouldContinueHome: Boolean = false
    private var getMyTeamSubscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Always setup the user preferences.
        setupBranding()
        //After the branding has been set, we can set the content view.
        setContentView(R.layout.activity_splash)
        //After the content view is set, we can update some of the layout elements.
        brandSplashPage()
    }

    /**
     * The getter builds a new listener on each read, and onStart hands one to initSession. Each
     * path ends in enterAuth. If a community fetch was started above, that enterAuth returns at
     * once and the fetch's own callback calls it again.
     */
    private val branchListener: Branch.BranchReferralInitListener
        get() = Branch.BranchReferralInitListener { referringParams, error ->
            Timber.d("Branch inititalized & checking for a link & some params")
            if (error == null) {
                Timber.i("BRANCH SDK params ->", referringParams.toString())

                // referringParams is only dereferenced when Branch reported no error. For example,
                // {"community_id":"12"} gives getPublicCommunity(12) and sets waitForBranch. A
                // non-numeric id makes parseInt throw.
                val communityId = referringParams!!.optString("community_id", "")
                if (communityId != "") {
                    Timber.d("Found a community id in branch.")
                    waitForBranch = true
                    getPublicCommunity(Integer.parseInt(communityId))
                }
            }

            // The white-label community is fetched only when no Branch community fetch is pending,
            // and before auth starts, so that auth waits for it. An empty resource skips it, and
            // so does a value of 0 or less. A non-numeric value makes parseInt throw.
            val communityId = getString(R.string.white_label_community_id)
            if (!waitForBranch && communityId != "") {
                if (Integer.parseInt(communityId) > 0) {
                    getPublicCommunity(Integer.parseInt(communityId))
                }
            }

            if (error == null) {
                // With a null fallback, a missing route key yields null instead of "", so the
                // check below tests both.
                val deepLinkRoute = referringParams!!.optString("route", null)

                // A non-empty route is saved for later screens to read. This listener never clears
                // a route stored by an earlier link.
                if (deepLinkRoute != "" && deepLinkRoute != null) {
                    Timber.d("Found a route path in branch.")
                    // When the link also carries a community_id, this enterAuth waits for that
                    // community fetch, whose callback calls enterAuth again.
                    coworksPreferences.deepLinkRoute = deepLinkRoute
                    enterAuth()
                } else {
                    enterAuth()
                }
            } else {
                // A Branch failure still continues into auth, so the app opens without link data,
                // and the error is only logged.
                enterAuth()
                Timber.e(error.message)
            }
        }

    /**
     * Validates the stored token once Branch is no longer pending, otherwise shows the login.
     */
    private fun enterAuth() {
        // Reached from the Branch listener and from both callbacks of getPublicCommunity, so it
        // can run more than once per launch.
        Timber.d("Attempting to enterAuth. waitForBranch: %s, authInitializing: %s", waitForBranch, authInitializing)
        if (!waitForBranch) {
            // Guard clause variable
            if (!authInitializing) {
                authInitializing = true
            }
            // Check the authentication, via memory then local storage, then server.
            if (checkForAuth()) {
                Timber.d("Got past local storage autht check. Proceeding to validate token.")
                // refreshToken only starts the request. The next two lines run at once, so
                // setCurrentContext uses the currentUser already held at this point, not the user
                // the validation returns.
                refreshToken()
                stopTimer()
                setCurrentContext(currentUser)
            } else {
                // No usable stored token, so the session is cleared and login opens.
                startLoginScreen()
            }
        }
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // onStart reads this.intent.data, so replacing the intent here lets the next Branch
        // session see the new link.
        setIntent(intent)
    }

    public override fun onStart() {
        super.onStart()
        // Cleared before each session so a flag left from an earlier start cannot block enterAuth.
        waitForBranch = false
        Branch.getInstance().initSession(branchListener, this.intent.data, this)
    }

    /**
     * For logos and branding before we have an authentication set.
     *
     * @param communityId The local community id we are retrieving
     */
    private fun getPublicCommunity(communityId: Int) {
        // Set before the request so any enterAuth call made meanwhile returns early.
        waitForBranch = true
        subscription = realApiService.getPublicCommunity(communityId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<GetCommunityResponse>() {
                override fun onCompleted() {

                }

                // A failed fetch still lets auth go on, only without community branding.
                override fun onError(e: Throwable) {
                    Timber.e(e)
                    waitForBranch = false // Set the variable false and continue to app.
                    enterAuth()
                }

                override fun onNext(communityResponse: GetCommunityResponse?) {
                    Timber.i("Retrieved community pref -> %s", "${communityResponse?.community?.communityPreference}")
                    // Throws if the response has no community. The community id, as a string, is
                    // passed to setupAppIcon.
                    setupAppIcon(this@SplashActivity.packageName, communityResponse!!.community!!.id.toString())
                    // && binds tighter than ||. Branding is applied when the community is the
                    // configured white-label one, or when the resource is 0 and the community is
                    // flagged white-labeled. For example, with the resource "7", community 7 is
                    // applied and community 12 is not. With the resource "0", a white-labeled
                    // community 12 is applied. Each value goes through notNullOrEmpty before it
                    // overwrites its preference.
                    communityResponse.community?.communityPreference?.notNullOrEmpty { communityPref ->
                        if (communityResponse.community.id == Integer.parseInt(resources.getString(R.string.white_label_community_id))
                            || Integer.parseInt(resources.getString(R.string.white_label_community_id)) == 0 && communityResponse.community.communityPreference.isWhitelabeled) {
                            Timber.i("Setting the preferences from api.")
                            communityPref.brandingPrimaryColor.notNullOrEmpty{ color ->
                                coworksPreferences.colorPrimary = color
                                Timber.i("Setting the brandingPrimaryColor from api.")
                            }
                            communityPref.brandingSecondaryColor.notNullOrEmpty{ color ->
                                coworksPreferences.colorSecondary = color
                                Timber.i("Setting the brandingSecondaryColor from api.")
                            }
                            communityPref.brandingLoginBackgroundImageUrl.notNullOrEmpty{ bgImage ->
                                coworksPreferences.loginBackground = bgImage
                                Timber.i("Setting the brandingLoginBackgroundImageUrl from api.")
                            }
                            communityPref.brandingResourcesHeaderImageUrl.notNullOrEmpty{ bgImage ->
                                coworksPreferences.resourceHeader = bgImage
                                Timber.i("Setting the brandingResourcesHeaderImageUrl from api.")
                            }
                            communityPref.brandingAppName.notNullOrEmpty{ name ->
                                coworksPreferences.appName = name
                                Timber.i("Setting the brandingAppName from api.")
                            }
                            communityPref.brandingLoginTagline.notNullOrEmpty{ tagline ->
                                coworksPreferences.loginTagline = tagline
                                Timber.i("Setting the brandingLoginTagline from api.")
                            }
                        }
                    }
                    // Cleared only after the preferences are written, so enterAuth and the
                    // setupBranding calls it leads to run with them in place.
                    waitForBranch = false // Set the variable false and continue to app.
                    enterAuth()
                }
            })
    }

    private fun startHome() {
        val main = Intent(this, MainActivity::class.java)
        startActivity(main)
    }

    /**
     * Clears the interceptor token, user, saved token, community and campus before LoginActivity
     * opens, so login starts with no session left over.
     */
    private fun startLoginScreen() {
        serviceInterceptor.authObject = null
        currentUser = null
        saveAuthToken(null)
        currentCommunity = null
        currentCampus = null
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
    }

    /**
     * Runs once in onCreate, before the Branch session, so the splash shows colours and name from
     * before any community fetch in this launch.
     */
    private fun brandSplashPage() {
        //Set the app name
        val preferences = coworksPreferences
        findViewById<TextView>(R.id.login_app_name)?.setTextColor(preferences.colorPrimaryInt)
        findViewById<TextView>(R.id.login_app_name)?.text = preferences.appName
        changeColor(findViewById<ProgressBar>(R.id.progressBar2), preferences.colorPrimaryInt)
    }

    /**
     * Reads the token JSON stored in preferences. It rejects null, "", "null" and "{}", compared
     * case-insensitively. Otherwise Gson parses it into AuthObject, and a string that is not valid
     * JSON makes fromJson throw. A token whose token, client or uid is the literal "null" is
     * rejected. On success the token is saved and installed in the interceptor before true is
     * returned.
     */
    private fun checkForAuth(): Boolean {
        val tokenObject = coworksPreferences.currentToken

        return if (tokenObject?.equals("null", ignoreCase = true) == true || tokenObject == null || tokenObject.equals("", ignoreCase = true) || tokenObject.equals("{}", ignoreCase = true)) {
            false //Token doesn't exit or is null. Take through auth.
        } else {
            // A token exists in preferences
            val token = gson.fromJson(tokenObject, AuthObject::class.java)
            // Make sure we have the right stuff before we start adding it to our header.
            if (token != null) {
                if (token.token.equals("null", ignoreCase = true) || token.client.equals("null", ignoreCase = true) || token.uid.equals("null", ignoreCase = true)) {
                    Timber.i("No Auth Token present in the checkForAuth() method of splash Activity.")
                    false
                } else {
                    saveAuthToken(token)
                    // Hand the token to the service interceptor.
                    serviceInterceptor.authObject = token
                    true
                }
            } else {
                false
            }
        }
    }

    /**
     * Requests the team for the community held before this call, then resolves the community. With
     * no user it logs out. With a held community it looks that id up among the user's communities
     * and, on a match, sets it, rebrands and resolves the campus, or otherwise opens the community
     * switcher. With no held community, zero communities logs out, one is picked directly and more
     * open the switcher. For example, communities [3, 8] with held community 8 matches the second.
     */
    private fun setCurrentContext(currentUser: UserThicck?) {
        setupCurrentTeam(currentCommunity)

        if (currentUser != null) {
            // Local copy so the null check smart-casts the property.
            val currentCommunity = currentCommunity

            if (currentCommunity != null) {
                var foundGoodCommunity = false
                var i = 0
                // Matching compares ids only, so the user's own community object replaces the held
                // one.
                val communitiesSize = currentUser.communities.size
                while (i < communitiesSize) {
                    val community = currentUser.communities[i]

                    if (community.id == currentCommunity.id) {
                        setCurrentCommunity(community)
                        setupBranding()
                        setupCurrentCampus(currentUser, community)
                        foundGoodCommunity = true
                        break
                    }
                    i++
                }
                if (!foundGoodCommunity) {
                    startCommunitySwitcher(currentUser)
                }
            } else {
                val communities = currentUser.communities
                if (communities != null) {
                    if (communities.size == 0) {
                        Toast.makeText(applicationContext, "You don't belong to any communities. Contact support.", Toast.LENGTH_LONG).show()
                        logout()
                    } else if (communities.size == 1) {
                        val community = communities[0]

                        setCurrentCommunity(community)
                        setupBranding()
                        setupCurrentCampus(currentUser, community)
                    } else {
                        //The user has more than one community. We need them to switch now.
                        startCommunitySwitcher(currentUser)
                    }
                }
            }
        } else {
            logout()
        }
    }

    /**
     * Preselects the first community and rebrands before opening SwitcherActivity.
     * SWITCHING_COMMUNITIES is true here and false in startCampusSwitcher, and both open the same
     * activity.
     */
    private fun startCommunitySwitcher(currentUser: UserThicck) {
        val communities = currentUser.communities
        if (communities.size > 0) {
            currentCommunity = communities[0] //Set current community to one so API calls don't fail.
            setupBranding()
        }

        val intent = Intent(this, SwitcherActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean(SWITCHING_COMMUNITIES, true)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Preselects the first campus of the user's first community, if both exist, then opens
     * SwitcherActivity with SWITCHING_COMMUNITIES false.
     */
    private fun startCampusSwitcher(currentUser: UserThicck) {
        val communities = currentUser.communities
        if (communities.size > 0) {
            if (communities[0].campuses.size > 0) {
                val campus = communities[0].campuses[0]
                currentCampus = campus //Set current campus to one so API calls don't fail.
            }
        }

        val intent = Intent(this, SwitcherActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean(SWITCHING_COMMUNITIES, false)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Looks up the held campus by id in the given community's campuses. On a match it stores the
     * campus and tells the interceptor the active campus and community. A held campus that is
     * missing from the list, or no held campus at all, opens the campus switcher. For example,
     * held campus 5 with campuses [2, 5] matches the second.
     */
    private fun setupCurrentCampus(currentUser: UserThicck, currentCommunity: CommunitiesItem) {
        val currentCampus = currentCampus
        if (currentCampus != null) {
            // We have a current campus
            var foundCampus = false
            var i = 0
            val campusesSize = currentCommunity.campuses.size

            while (i < campusesSize) {
                val campus = currentCommunity.campuses[i]
                if (currentCampus.id == currentCommunity.campuses[i].id) {
                    //It's correct! Set the current campus to this one
                    setCurrentCampus(campus)
                    serviceInterceptor.setActiveCampus(campus)
                    serviceInterceptor.setActiveCommunity(currentCommunity)
                    foundCampus = true
                    break
                }
                i++
            }
            if (!foundCampus) {
                // We have a current campus, but it doesn't belong to the user.
                startCampusSwitcher(currentUser)
            }
        } else {
            //The currentCampus is null, start the campus switcher!
            startCampusSwitcher(currentUser)
        }
    }

    /**
     * Fetches the team only when the community has at least one campus.
     */
    private fun setupCurrentTeam(currentCommunity: CommunitiesItem?) {
        // Need to get the team for the community.
        if (currentCommunity != null) {
            if (currentCommunity.campuses != null) {
                if (currentCommunity.campuses.size > 0) {
                    getMyTeam(currentCommunity.id)
                }
            }
        }
    }

    /**
     * Sends validateToken only when the stored token, client and uid are all non-null and
     * isAuthorized is still true. Otherwise it goes straight to login. Every reply other than 200,
     * every null response and every error clears the session through startLoginScreen.
     */
    public fun refreshToken() {
        Timber.i("token_refresh")
        crashAnalyticsUtil.logBundleEvent("token_refresh", CrashAnalyticsUtil.LogBundleBuilder().buildBundle())
        val tokenObject = currentToken
        val token = tokenObject.token
        val client = tokenObject.client
        val uid = tokenObject.uid

        if (token != null && client != null && uid != null && isAuthorized) {

            loginSubscription = realApiService.validateToken()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Response<ValidateTokenResponse>>() {
                    override fun onCompleted() {
                        Timber.d("refreshToken", "Login call completed successfully")
                    }

                    override fun onError(e: Throwable) {
                        Timber.e(e)
                        Timber.d("loginerror", "The token was unable to refresh. %s", e.message)

                        startLoginScreen()
                    }

                    override fun onNext(response: Response<ValidateTokenResponse>?) {
                        Timber.d("refreshToken", "OnNextCalled: ")
                        if (response != null) {
                            // On 200, a new AuthObject is built from the reply's uid, access-token
                            // and client headers and saved, the user comes from the body, and
                            // MainActivity opens.
                            if (response.code() == 200) {
                                val authObject = AuthObject(
                                        response.headers().get("uid"),
                                        response.headers().get("access-token"),
                                        response.headers().get("client"))

                                serviceInterceptor.authObject = tokenObject
                                currentUser = response.body()!!.user
                                saveAuthToken(authObject)
                                isAuthorized = true
                                shouldContinueHome = true
                                startHome()
                                // Proceed to MainActivity
                            } else if (response.code() == 401) {
                                //Token expired
                                isAuthorized = false
                                shouldContinueHome = false
                                // Expired token: the stored token is cleared before the login
                                // screen.
                                clearAuthToken()
                                startLoginScreen()
                                //Proceed to LoginActivity.
                            } else if (response.code() == 422) {
                                isAuthorized = false
                                shouldContinueHome = false
                                val context = applicationContext
                                //Possibly the a user was deactivated. A 422 carries its answer in the error body.
                                val body = response.body() ?: gson.fromJson(response.errorBody()?.string(), ValidateTokenResponse::class.java)
                                if (body != null && body.isInactive) {
                                    toastLong(context,
                                        "Your account has been deactivated. Please contact your community manager.")
                                } else {
                                    toastLong(context,
                                        "There was a problem with your account. Please contact support.")
                                }
                                startLoginScreen()
                            } else {
                                Timber.e("refreshToken failed, %s", response.toString())
                                startLoginScreen()
                            }
                        } else {
                            Timber.i("refreshToken ", "was null")
                            if (applicationContext != null) {
                                toastLong(applicationContext, "There was a problem logging in. Please contact support.")
                            }
                            startLoginScreen()
                        }
                    }
                })
        } else {
            isAuthorized = false
            shouldContinueHome = false
            startLoginScreen()
        }
    }

    fun stopTimer() {
        if (timerSubscription != null) {
            // notNull passes the subscription to the lambda, which unsubscribes it.
            notNull(timerSubscription!!) { it.unsubscribe() }
        }
    }

    /**
     * Runs only with a current user and asks for that user's team in the given community. A
     * failure is only logged, so no team is set.
     */
    private fun getMyTeam(communityId: Int) {
        notNull(currentUser) {
            getMyTeamSubscription = realApiService.getMyTeamInCommunity(it.id, communityId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Subscriber<GetTeamResponse>() {
                        override fun onCompleted() {
                            Timber.i("getMyTeam onCompleted called")
                        }

                        override fun onError(e: Throwable) {
                            Timber.e(e)
                        }

                        override fun onNext(teamResponse: GetTeamResponse?) {
                            Timber.i("getMyTeam: onNext: called")
                            if (teamResponse != null) {
                                // Stores the returned team, which may itself be null.
                                setCurrentTeam(teamResponse.team)
                            } else {
                                Timber.i("Results", "The list was null!")
                            }
                        }
                    })
        }
    }

    /**
     * Sends the stored Firebase token, converted to a string, as this device's id.
     */
    private fun setupFirebase() {
        //Save the 'deviceId' of this fcm instance on user's profile.
        val deviceId = coworksPreferences.currentFirebaseIdToken.toString()
        sendTokenToServer(deviceId)
    }

    /**
     * Needs both a current user and a current campus. If either is missing, nothing is sent.
     */
    private fun sendTokenToServer(deviceId: String) {
        //Update the deviceId so you can receive messages.
        currentUser.notNullOrEmpty { user ->
            currentCampus.notNullOrEmpty { campus ->
                subscription = realApiService.updateDeviceId(user.id, campus.id, deviceId)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Subscriber<UserResponse>() {
                            override fun onCompleted() {
                                Timber.i("updateDeviceId onCompleted called")
                            }

                            override fun onError(e: Throwable) {
                                Timber.e(e)
                            }

                            override fun onNext(userResponse: UserResponse?) {
                                Timber.i("updateDeviceId: onNext: called")
                                if (userResponse != null) {
                                    if (this@SplashActivity.currentUser != null) {
                                        // Copies the server's device id onto the in-memory user.
                                        this@SplashActivity.currentUser!!.deviceId = userResponse.user.deviceId
                                    }
                                } else {
                                    Timber.i("Results", "The list was null!")
                                }
                            }
                        })
            }
        }
    }

    /**
     * Logging out is left to initializeLogout.
     */
    fun logout() {
        initializeLogout()
    }

    /**
     * Unsubscribes the request subscriptions held in fields so their callbacks no longer reach
     * this activity after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this.subscription != null) {
            notNull(this.subscription!!) { it.unsubscribe() }
        }
        if (this.loginSubscription != null) {
            notNull(this.loginSubscription!!) { it.unsubscribe() }
        }
        getMyTeamSubscription?.unsubscribe()
        stopTimer()
    }
}
