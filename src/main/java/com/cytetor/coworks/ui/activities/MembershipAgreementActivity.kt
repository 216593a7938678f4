/*
 * Shows the membership agreement and keeps the user here until they accept it. The screen loads
 * the community or campus photo. One button opens the agreement URL in WebviewActivity, and a
 * checkbox gates the confirm button. Confirm stamps the signing time into the current user's
 * profile preferences and sends them to the API. A successful reply replaces currentUser and
 * closes the screen. The pending request is held in subscription so that onDestroy can cancel it.
 */
package com.cytetor.coworks.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.api.coworks.UserResponse
import com.cytetor.coworks.util.backgroundGradientRecolor
import com.cytetor.coworks.util.loadUrl
import com.cytetor.coworks.util.toast
import com.mikhaellopez.circularimageview.CircularImageView

import org.joda.time.DateTime

import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

class MembershipAgreementActivity : BaseActivity() {

    var toolbar: Toolbar? = null
    /**
     * Read from the CheckBox on every click. Confirm proceeds only while it is true.
     */
    var checked: Boolean = false
    /**
     * Holds the in-flight profile update so that onDestroy can unsubscribe from it.
     */
    private var subscription: Subscription? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_membership_agreement)

        val community = currentCommunity
        val campus = currentCampus

        // Prefer the community photo, fall back to the campus photo
        if (community != null && community.communityPhoto != null && community.communityPhoto?.smallFileUrl != null) {
            // The community photo wins whenever its small file URL is present, and the campus
            // photo is used only otherwise; with neither, the view keeps its layout default.
            findViewById<CircularImageView>(R.id.communityPhoto)?.loadUrl(community.communityPhoto?.smallFileUrl!!)
        } else if (campus != null && campus.campusPhoto?.smallFileUrl != null) {
            findViewById<CircularImageView>(R.id.communityPhoto)?.loadUrl(campus.campusPhoto?.smallFileUrl!!)
        }


        findViewById<Button>(R.id.read_button)?.backgroundGradientRecolor(coworksPreferences.colorPrimaryInt)

        findViewById<Button>(R.id.read_button)?.setOnClickListener {
            val intent = Intent(this@MembershipAgreementActivity, WebviewActivity::class.java)
            // With no community or no agreement URL this extra is null, so WebviewActivity finds
            // no URL and shows its load-failure toast.
            intent.putExtra("URL", community?.communityPreference?.membershipAgreementUrl)
            startActivity(intent)

        }



        findViewById<Button>(R.id.confirm_button)?.backgroundGradientRecolor(coworksPreferences.colorPrimaryInt)

        // A click listener is used because isChecked already holds the toggled value when it
        // fires; the confirm button's alpha is changed only here, dimmed to 0.5 while unchecked.
        findViewById<CheckBox>(R.id.checkBox)?.setOnClickListener {
            checked = (it as CheckBox).isChecked
            if (checked) {
                findViewById<Button>(R.id.confirm_button)?.alpha = 1f
            } else {
                findViewById<Button>(R.id.confirm_button)?.alpha = 0.5f
            }
            Timber.i("clicked!! $checked")
        }
        findViewById<Button>(R.id.confirm_button)?.setOnClickListener {
            if (checked) {
                agreeToTerms()
                Timber.i("cconfirmeddds!! $checked")
            } else {
                applicationContext?.toast("You must agree to the terms to continue")
            }
        }

        findViewById<TextView>(R.id.logout_text)?.setOnClickListener {
            initializeLogout()
        }


    }

    /**
     * Consumes every menu item, including the home/up action, without doing anything.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return true
    }

    fun agreeToTerms() {
        val user = currentUser
        val community = currentCommunity
        val campus = currentCampus
        val profilePrefs = user?.profilePreferences

        // Joda's DateTime().toString() gives an ISO-8601 timestamp in the default time zone; it is
        // written before the null checks below, even when no request follows.
        profilePrefs?.member?.membershipAgreementSignedAt = DateTime().toString()

        if (user != null && community != null && campus != null) {
            // The whole preferences object is serialized to JSON; the call runs on the IO
            // scheduler and its callbacks come back on the main thread.
            subscription = realApiService.updateUserProfilePreferences(user.id,community.id, campus.id, gson.toJson(profilePrefs))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<UserResponse>() {
                    override fun onCompleted() {

                        Timber.i("getApiEvents onCompleted called")
                    }

                    // The screen stays open, so the user can confirm again.
                    override fun onError(e: Throwable) {
                        Timber.e(e)
                        applicationContext?.toast("Failed to accept terms!")


                    }

                    override fun onNext(response: UserResponse) {
                        Timber.i("getApiEvents: onNext: called")
                        // Closes only after the server answers with the updated user, which is
                        // kept, so the home screen knows the agreement is signed.
                        currentUser = response.user
                        finish()

                    }

                })
        } else {
            // Reached when any of user, community or campus is null, so no request is made.
            applicationContext?.toast("Failed to accept terms!")
        }
    }

    /**
     * The empty body ignores back presses, so the shown ways out are a successful confirm or the
     * logout link.
     */
    override fun onBackPressed() {
        // don't allow back press
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the update's callbacks from running finish() or a toast after the activity is
        // gone.
        subscription?.unsubscribe()
    }

}
