/*
 * Signs the user in to Kisi when no Kisi secret is held, loads the places they may enter, and,
 * when a place is chosen, fetches the doors, keeps those of that place and unlocks the one picked.
 * Every request goes through call, which runs it off the main thread, delivers the answer on it
 * and turns a failure into a toast. The sign-in puts its auth object on the Kisi interceptor,
 * which the later requests and the check in onCreate read.
 */
package com.cytetor.coworks.ui.activities

import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.BindView
import butterknife.ButterKnife
import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.api.kisi.KisiSignInResponse
import com.cytetor.coworks.data.models.api.kisi.Lock
import com.cytetor.coworks.data.models.api.kisi.Place
import com.cytetor.coworks.data.models.api.kisi.UnlockResponse
import com.cytetor.coworks.ui.CustomRecyclerView
import com.cytetor.coworks.util.toastLong
import org.json.JSONObject
import retrofit2.adapter.rxjava.HttpException
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * Door access through Kisi: signs in to Kisi (the app keeps no password, so it asks once, until
 * Kisi's secret is held), lists the places the user may enter, and unlocks a door of the place
 * chosen.
 */
class KisiActivity : BaseActivity() {

    @BindView(R.id.my_toolbar)
    lateinit var myToolbar: Toolbar

    @BindView(R.id.kisiDoorsRV)
    lateinit var kisiDoorsRV: CustomRecyclerView

    /**
     * The adapter holds this same list, so loadPlaces refills it in place and then only has to
     * notify the adapter.
     */
    private val places = mutableListOf<Place>()
    /**
     * Holds only the latest request; each new call replaces it, and onDestroy cancels whichever
     * one is held then.
     */
    private var subscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kisi)
        ButterKnife.bind(this)
        setSupportActionBar(myToolbar)
        title = "Unlock"
        kisiDoorsRV.layoutManager = LinearLayoutManager(this)
        kisiDoorsRV.adapter = KisiPlacesRVadapter(this, places, picasso)
        // Places can't be listed without a Kisi secret, so with none held the sign-in dialog comes
        // first.
        if (kisiServiceInterceptor.authObject?.secret == null) askForSignIn() else loadPlaces()
    }

    private fun askForSignIn() {
        val email = EditText(this).apply {
            hint = "Kisi email"
            inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            // Prefilled with the app user's email; with no user or no email the field starts
            // empty.
            setText(currentUser?.email)
        }
        val password = EditText(this).apply {
            hint = "Kisi password"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        val fields = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(email)
            addView(password)
        }
        // Cancel closes the screen, since nothing here works without a Kisi sign-in; Sign in
        // passes the typed text on unchanged.
        AlertDialog.Builder(this)
                .setTitle("Sign in to Kisi")
                .setView(fields)
                .setPositiveButton("Sign in") { _, _ -> signIn(email.text.toString(), password.text.toString()) }
                .setNegativeButton("Cancel") { _, _ -> finish() }
                .show()
    }

    private fun signIn(email: String, password: String) {
        // The interceptor gets the new auth object before loadPlaces runs, so the places request
        // already carries it.
        subscription = call(kisiApiService.signInToKisi(kisiJsonHelper.signInPayload(email, password)), "Kisi sign-in failed.") { response: KisiSignInResponse ->
            kisiServiceInterceptor.authObject = kisiJsonHelper.authObject(response)
            loadPlaces()
        }
    }

    private fun loadPlaces() {
        subscription = call(kisiApiService.places, "Could not get your places.") { found: List<Place> ->
            places.clear()
            places.addAll(found)
            kisiDoorsRV.adapter?.notifyDataSetChanged()
            // Scrolls to the place chosen last time; indexOfFirst gives -1 when no loaded place
            // has that id, and the list then stays at the top.
            val last = places.indexOfFirst { it.id == kisiPreferences.lastPlace }
            if (last >= 0) kisiDoorsRV.scrollToPosition(last)
        }
    }

    /**
     * Keeps the place as the last chosen one and offers its doors.
     */
    fun choosePlace(place: Place) {
        place.id?.let { kisiPreferences.lastPlace = it }
        // All locks are fetched and kept only where their place id matches this place's; a place
        // with no matching lock gets an empty list of choices.
        subscription = call(kisiApiService.locks, "Could not get the doors.") { locks: List<Lock> ->
            val doors = locks.filter { it.place?.id == place.id }
            AlertDialog.Builder(this)
                    .setTitle(place.name)
                    .setItems(doors.map { it.name }.toTypedArray()) { _, which -> unlock(doors[which]) }
                    .show()
        }
    }

    private fun unlock(lock: Lock) {
        subscription = call(kisiApiService.unlockLock(lock.id!!), "Unlock failed.") { response: UnlockResponse ->
            toastLong(response.message ?: "Unlocked ${lock.name}.")
        }
    }

    /**
     * Runs a Kisi request and hands its answer on; a refusal shows the message Kisi gives, or the
     * fallback.
     */
    private fun <T> call(request: Observable<T>, fallback: String, onAnswer: (T) -> Unit): Subscription =
            request.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onAnswer(it) }, { e ->
                        Timber.e(e)
                        // Only an HTTP error has a body to read: a body of {"message":"Door
                        // offline"} shows "Door offline", while a body that is not JSON or has no
                        // message shows the fallback, as does a network error.
                        val message = (e as? HttpException)?.response()?.errorBody()?.string()?.let {
                            try {
                                JSONObject(it).optString("message", fallback)
                            } catch (notJson: Exception) {
                                fallback
                            }
                        } ?: fallback
                        toastLong(message)
                    })

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling drops a late answer that would otherwise show a toast or a dialog on a
        // finished activity.
        subscription?.unsubscribe()
    }
}
