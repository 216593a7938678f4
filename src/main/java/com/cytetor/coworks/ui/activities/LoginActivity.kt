/*
 * Runs the sign-in screen. It applies branding from preferences, checks the email and password
 * fields, and sends the login request as an Rx stream. On success it saves the auth headers and
 * the user to preferences and opens MainActivity. A password-reset form on the same screen swaps
 * places with the login form, and its request shares the progress and cancel UI. The login
 * subscriber's onNext sets shouldContinueHome, and onCompleted reads it afterwards, so that flag
 * decides whether a finished login leaves the screen.
 */
package com.cytetor.coworks.ui.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import butterknife.ButterKnife

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.UserCredentials
import com.cytetor.coworks.data.models.api.coworks.AuthObject
import com.cytetor.coworks.data.models.api.coworks.ForgotPasswordResponse
import com.cytetor.coworks.data.models.api.coworks.LoginResponse
import com.cytetor.coworks.data.models.api.coworks.UserThicck
import com.cytetor.coworks.util.backgroundGradientRecolor
import com.cytetor.coworks.util.changeColor
import com.cytetor.coworks.util.toastLong
import com.cytetor.coworks.util.services.CrashAnalyticsUtil
import com.squareup.picasso.Picasso

import retrofit2.Response

import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

class LoginActivity : BaseActivity() {
    /**
     * Kept so the cancel button and onDestroy can unsubscribe an in-flight reset request.
     */
    private var resetSubscription: Subscription? = null
    private var linkListener: View.OnClickListener? = null
    private var forgotButtonListener: View.OnClickListener? = null
    /**
     * Written by the login onNext and read by onCompleted. It is a nullable Boolean checked with
     * == true, so null counts as false.
     */
    private var shouldContinueHome: Boolean? = false

    private val isAuthorized = true
    private var loginSubscription: Subscription? = null

    /**
     * True while a reset request is in flight. It stops the reset button from sending more
     * requests.
     */
    private var isResettingEmail = false
    /**
     * Replaced only when a login response carries all three of the client, access-token and uid
     * headers.
     */
    private var tokenObject: AuthObject? = null
    private var currentUserObject: UserThicck? = null
    /**
     * Tracks which form is visible. showProgress reads it to keep the login form hidden while the
     * reset form is up.
     */
    private var showingReset = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        ButterKnife.bind(this)

        setupLoginPageBranding()
        setupCancelButtonListener()

        val passwordEditText = findViewById<EditText>(R.id.password)
        // Either the IME_NULL action or an action id equal to R.id.login submits and consumes the
        // event. Any other action returns false, so default handling still runs.
        passwordEditText?.setOnEditorActionListener { v, id, event ->
            if (id == EditorInfo.IME_NULL || id == R.id.login) {
                attemptLogin()
                return@setOnEditorActionListener true
            }
            false
        }

        val mSignInButton = findViewById<Button>(R.id.email_sign_in_button)
        mSignInButton?.setOnClickListener { attemptLogin() }
        setupForgotPasswordForm()
    }

    override fun onResume() {
        super.onResume()
        // Branding is reapplied on every resume, so preference values that changed while the
        // screen was away show up on return.
        setupLoginPageBranding()
    }

    private fun setupLoginPageBranding() {
        setupLoginLogo()
        setupBackgroundImage()
        setupMottoText()
        findViewById<Button>(R.id.email_sign_in_button)?.backgroundGradientRecolor(coworksPreferences.colorPrimaryInt)

        findViewById<ProgressBar>(R.id.login_progress)?.let { progressbar ->
            progressbar.changeColor(coworksPreferences.colorPrimaryInt)
        }
    }

    private fun setupLoginLogo() {
        // The app name is set even when the logo replaces it. INVISIBLE only hides it and keeps
        // its layout space.
        findViewById<TextView>(R.id.login_app_name).text = coworksPreferences.appName

        val use_logo = getString(R.string.use_logo)
        // The resource is compared with the literal "true". Any other value leaves the layout's
        // own visibility for the name and logo.
        if (use_logo == "true") {
            findViewById<TextView>(R.id.login_app_name)?.visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.appLogo)?.visibility = View.VISIBLE
        }
    }

    private fun setupMottoText() {
        // With no tagline, the motto view keeps whatever text the layout gives it.
        if (coworksPreferences.loginTagline != null) {
            val motto = findViewById<TextView>(R.id.appMotto)
            motto.text = coworksPreferences.loginTagline
        }
    }

    private fun setupBackgroundImage() {
        val bgImage = coworksPreferences.loginBackground
        if (bgImage != null) {
            // Picasso loads the image asynchronously, so the background fills in after this method
            // returns.
            Picasso.get().load(bgImage).into(findViewById<ImageView>(R.id.background))
        }
    }

    private fun setupCancelButtonListener() {
        // The `!!` here and below throws if the layout lacks the view.
        val cancelButton = findViewById<Button>(R.id.cancelButton)!!
        cancelButton.setOnClickListener {
            // Unsubscribing stops all further callbacks, so a cancelled login can never reach
            // startHome, and a cancelled reset frees the reset button.
            if (loginSubscription != null) {
                loginSubscription!!.unsubscribe()
            }
            resetSubscription?.unsubscribe()
            isResettingEmail = false
            showProgress(false)
        }
    }

    private fun setupForgotPasswordForm() {
        linkListener = View.OnClickListener {
            // Each tap flips between the login and reset forms.
            showResetForm(!showingReset)
        }

        forgotButtonListener = View.OnClickListener {
            // This flag blocks repeated taps from sending more reset requests. It is cleared in
            // onCompleted or onError of the reset call, or by cancelling it.
            if (!isResettingEmail) {
                isResettingEmail = true
                // The reset request uses the reset form's own field (email_2), not the login
                // field.
                val email = findViewById<AutoCompleteTextView>(R.id.email_2)!!.text.toString()
                resetPassword(email)
            }
        }
        findViewById<TextView>(R.id.forgot_pass_link)!!.setOnClickListener(linkListener)
        findViewById<Button>(R.id.reset_email_button)!!.setOnClickListener(forgotButtonListener)
    }

    private fun showResetForm(shouldShowResetForm: Boolean) {
        if (shouldShowResetForm) {
            // The login email is copied over only when non-empty, so an earlier entry in the reset
            // field survives otherwise.
            if (findViewById<AutoCompleteTextView>(R.id.email)!!.text.isNotEmpty()) {
                findViewById<AutoCompleteTextView>(R.id.email_2)!!.setText(findViewById<AutoCompleteTextView>(R.id.email)!!.text)
            }
            findViewById<ScrollView>(R.id.login_form)!!.visibility = ScrollView.INVISIBLE
            findViewById<ScrollView>(R.id.reset_form)!!.visibility = ScrollView.VISIBLE
            showingReset = true
            // While the reset form is shown, the same link becomes the way back to login.
            findViewById<TextView>(R.id.forgot_pass_link)!!.text = "Cancel"
        } else {
            // The password is cleared whenever the login form comes back.
            findViewById<EditText>(R.id.password)!!.setText("")
            findViewById<ScrollView>(R.id.login_form)!!.visibility = ScrollView.VISIBLE
            findViewById<ScrollView>(R.id.reset_form)!!.visibility = ScrollView.INVISIBLE
            findViewById<TextView>(R.id.forgot_pass_link)!!.text = "Reset Password"
            showingReset = false
        }
    }

    /**
     * Attempts to sign in the account specified by the login form.
     * If there are form errors (invalid email, missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    private fun attemptLogin() {
        // Reset errors.
        findViewById<AutoCompleteTextView>(R.id.email)!!.error = null
        findViewById<EditText>(R.id.password)!!.error = null

        // Store values at the time of the login attempt.
        val email = findViewById<AutoCompleteTextView>(R.id.email)!!.text.toString()
        val password = findViewById<EditText>(R.id.password)!!.text.toString()

        var cancel = false
        var focusView: View? = null

        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            findViewById<EditText>(R.id.password)!!.error = getString(R.string.error_invalid_password)
            focusView = findViewById(R.id.password)
            cancel = true
        }

        // Check for a valid email address.
        when {
            TextUtils.isEmpty(email) -> {
                findViewById<AutoCompleteTextView>(R.id.email)!!.error = getString(R.string.error_field_required)
                focusView = findViewById(R.id.email)
                cancel = true
            }
            !isEmailValid(email) -> {
                findViewById<AutoCompleteTextView>(R.id.email)!!.error = getString(R.string.error_invalid_email)
                focusView = findViewById(R.id.email)
                cancel = true
            }
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            Timber.i("login_cancel", email)
            crashAnalyticsUtil.logBundleEvent("login_cancel",
                    CrashAnalyticsUtil.LogBundleBuilder().email(email).buildBundle())
            // focusView is non-null here because every branch that sets cancel also sets
            // focusView.
            focusView!!.requestFocus()
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            showProgress(true)
            Timber.i("login", email)
            crashAnalyticsUtil.logBundleEvent("login",
                    CrashAnalyticsUtil.LogBundleBuilder().email(email).buildBundle())

            loginUser(email, password)
        }
    }

    private fun isEmailValid(email: String): Boolean {
        // Any string containing "@" passes; for example, "a@" is accepted.
        return email.contains("@")
    }

    private fun isPasswordValid(password: String): Boolean {
        // At least seven characters are needed: "abc123" (6) fails and "abc1234" (7) passes.
        return password.length > 6
    }

    /**
     * Shows the progress UI and cancel button and hides the login form, or the reverse; the
     * login form stays hidden while the reset form shows.
     */
    private fun showProgress(show: Boolean) {
        val shortAnimTime = resources.getInteger(android.R.integer.config_shortAnimTime)
        // Visibility is set at once and again at the animation's end. The end handler applies the
        // show value captured by this call.
        findViewById<ScrollView>(R.id.login_form)!!.visibility = if (show || showingReset) ScrollView.INVISIBLE else ScrollView.VISIBLE
        findViewById<ScrollView>(R.id.login_form)!!.animate().setDuration(shortAnimTime.toLong()).alpha(
                (if (show) 0 else 1).toFloat()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                findViewById<ScrollView>(R.id.login_form)!!.visibility = if (show || showingReset) ScrollView.INVISIBLE else ScrollView.VISIBLE
                // When the reset form is up, its link hides during progress and returns after,
                // matching the reset form's cancel path.
                if (showingReset) findViewById<TextView>(R.id.forgot_pass_link)!!.visibility = if (show) TextView.INVISIBLE else TextView.VISIBLE
            }
        })

        // The progress bar fades in or out opposite to the login form.
        findViewById<ProgressBar>(R.id.login_progress)!!.visibility = if (show) ProgressBar.VISIBLE else ProgressBar.INVISIBLE
        findViewById<ProgressBar>(R.id.login_progress)!!.animate().setDuration(shortAnimTime.toLong()).alpha(
                (if (show) 1 else 0).toFloat()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                findViewById<ProgressBar>(R.id.login_progress)!!.visibility = if (show) ProgressBar.VISIBLE else ProgressBar.INVISIBLE
            }
        })

        // The cancel button is visible only while a request is in progress.
        findViewById<Button>(R.id.cancelButton)!!.visibility = if (show) Button.VISIBLE else Button.INVISIBLE

        // The link is hidden at once during progress so no form switch can happen mid-request.
        findViewById<TextView>(R.id.forgot_pass_link)!!.visibility = if (show) TextView.INVISIBLE else TextView.VISIBLE
    }

    private fun startHome() {
        // finish() removes this screen after MainActivity starts. Together with the empty
        // onBackPressed, this keeps login out of back navigation.
        val signIn = Intent(this@LoginActivity, MainActivity::class.java)
        startActivity(signIn)
        showProgress(false)
        finish()
    }


    private fun loginUser(username: String, password: String) {
        val credentialsObj = UserCredentials(username, password)

        // observeOn below delivers every callback on the main thread, so the callbacks can touch
        // views directly.
        val loginSubscriber = object : Subscriber<Response<LoginResponse>>() {
            override fun onCompleted() {
                // For a single response, onCompleted follows onNext. shouldContinueHome, set
                // there, picks between leaving for home and just hiding progress.
                if (shouldContinueHome == true) {
                    startHome()
                } else showProgress(false)
            }

            override fun onError(e: Throwable) {
                Timber.e(e)
                // The email is read again from the view for the error event. It falls back to ""
                // if the view is missing.
                val email = if (findViewById<AutoCompleteTextView>(R.id.email) != null) {
                    findViewById<AutoCompleteTextView>(R.id.email).text.toString()
                } else {
                    ""
                }

                crashAnalyticsUtil.logBundleEvent("login_error",
                        CrashAnalyticsUtil.LogBundleBuilder().email(email).error(e.message).buildBundle())
                showProgress(false)
            }

            override fun onNext(loginObjResponse: Response<LoginResponse>?) {
                // A missing response or a 500 means the server could not be reached
                if (loginObjResponse != null && loginObjResponse.code() != 500) {
                    //If there are any client errors
                    if (loginObjResponse.code() == 401) {
                        shouldContinueHome = false
                        showProgress(false)
                        Snackbar.make(findViewById<View>(R.id.background), "Wrong username or password!", Snackbar.LENGTH_LONG).show()
                    }  else if (loginObjResponse.code() == 422) {
                        Snackbar.make(findViewById<View>(R.id.background), "There is a problem with your account. Please contact your community manager.", Snackbar.LENGTH_LONG).show()
                    } else {
                        //Save auth object
                        if (loginObjResponse.headers() != null) {
                            // All three headers must be present to build the AuthObject. It is
                            // stored in preferences as JSON.
                            val client = loginObjResponse.headers().get("client")
                            val token = loginObjResponse.headers().get("access-token")
                            val uid = loginObjResponse.headers().get("uid")

                            if (client != null && token != null && uid != null) {
                                tokenObject = AuthObject(uid, token, client)
                                coworksPreferences.currentToken = gson.toJson(tokenObject)
                            }
                        }

                        //Save user
                        if (loginObjResponse.body() != null && loginObjResponse.body()!!.user != null) {
                            currentUserObject = loginObjResponse.body()!!.user
                            this@LoginActivity.currentUser = currentUserObject
                            // First and last names are joined without a separator: "Ann" and "Lee"
                            // give "AnnLee".
                            logUser(currentUserObject!!.id.toString(), currentUserObject!!.email, "${currentUserObject!!.firstName}${currentUserObject!!.lastName}")
                            Timber.i("currentUserObject", currentUserObject!!.toString())

                            // The interceptor gets tokenObject even if this response lacked the
                            // auth headers, in which case it may be null or from an earlier login.
                            serviceInterceptor.setAuthObject(tokenObject)
                            coworksPreferences.currentUser = gson.toJson(currentUserObject)
                            // This is the only place the flag turns true, which sends onCompleted
                            // to startHome.
                            shouldContinueHome = true
                        } else {
                            // With no user in the body, the flag is left as it was and only a
                            // toast is shown.
                            applicationContext?.toastLong("There was a problem logging in. Please contact support.")
                            Timber.e("logindata was null $loginObjResponse")
                        }
                    }
                } else {
                    // A null response or a 500 lands here. The flag is cleared so onCompleted
                    // stays on this screen.
                    shouldContinueHome = false
                    showProgress(false)
                    Snackbar.make(findViewById<View>(R.id.background), "Trouble reaching Coworks Servers! Try again later.", Snackbar.LENGTH_LONG).show()
                }
            }
        }

        // The request runs on a new thread. The subscription is stored for the cancel button and
        // onDestroy.
        loginSubscription = realApiService.loginWithUsernamePassword(credentialsObj)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginSubscriber)
    }

    private fun resetPassword(email: String) {
        // Progress is shown before the request starts, and every outcome hides it again through
        // onCompleted or onError.
        showProgress(true)
        Timber.i("forgot_password_submit", email)
        crashAnalyticsUtil.logBundleEvent("forgot_password_submit",
                CrashAnalyticsUtil.LogBundleBuilder().email(email).buildBundle())

        resetSubscription = realApiService
                .resetPassword(email)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Subscriber<Response<ForgotPasswordResponse>>() {
                    override fun onCompleted() {
                        // Clearing the flag lets the reset button send another request.
                        isResettingEmail = false
                        Timber.i("completed the reset call.")
                        showProgress(false)
                    }

                    override fun onError(e: Throwable) {
                        isResettingEmail = false
                        Timber.e(e)
                        Log.e("resetError", e.message.toString())
                        Toast.makeText(this@LoginActivity, "Reset failed. Please try again", Toast.LENGTH_SHORT).show()
                        showProgress(false)
                    }

                    override fun onNext(response: Response<ForgotPasswordResponse>?) {
                        if (response != null && response.code() != 500) {
                            // Any non-null response other than a 500, including client error
                            // codes, counts as sent.
                            Snackbar.make(findViewById<View>(R.id.background), "Password instructions sent!", Snackbar.LENGTH_LONG).show()
                            // The form switches back before onCompleted calls showProgress(false).
                            // With showingReset now false, the login form is what reappears.
                            showResetForm(false)

                        } else {
                            // On failure the reset form stays up, so the user can retry with the
                            // same email.
                            Snackbar.make(findViewById<View>(R.id.background), "Trouble reaching Coworks Servers! Try again later.", Snackbar.LENGTH_LONG).show()
                        }
                    }
                })
    }

    private fun logUser(uid: String, email: String, name: String) {
        // Crash reports recorded after this point carry this user id.
        FirebaseCrashlytics.getInstance().setUserId(uid)
    }

    private fun releaseListeners() {
        if (linkListener != null) linkListener = null
        if (forgotButtonListener != null) forgotButtonListener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribing here stops callbacks that would reach views after the activity is
        // destroyed.
        loginSubscription?.unsubscribe()
        resetSubscription?.unsubscribe()
        // Dropping the listener fields releases the lambdas that capture this activity.
        releaseListeners()
    }

    // Back navigation is disabled on the login screen.
    override fun onBackPressed() {}
}
