/*
 * Lets the signed-in member edit their profile fields and photo and sends the changes to the
 * server. When the view is created it takes the current user, tints icons, the save button and the
 * fields with the preferred primary color, fills the fields, and wires the save button and the
 * photo tap. Saving reads the fields into a new user object and calls updateUser on an IO thread;
 * on the main thread the reply is copied onto the current user, broadcast, and the screen
 * navigates up. Tapping the photo checks storage permissions and opens a single-image picker; the
 * picked image is shown at once and uploaded as a multipart part through saveProfilePhoto. Both
 * requests store their handle in one subscription field, which is unsubscribed when the view is
 * destroyed.
 */
package com.cytetor.coworks.ui.fragments.account.profiles

import android.Manifest
import android.app.Activity
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.api.coworks.UserResponse
import com.cytetor.coworks.data.models.api.coworks.UserThicck
import com.cytetor.coworks.ui.fragments.BaseFragment
import com.cytetor.coworks.util.RoundedImageView
import com.cytetor.coworks.util.notNullOrEmpty
import com.cytetor.coworks.util.toast
import com.cytetor.coworks.util.toastLong
import com.squareup.picasso.Picasso
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

import java.io.File
import java.io.FileNotFoundException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

/**
 * Screen for editing the member's own profile. It reads currentUser, currentCampus,
 * coworksPreferences, realApiService, tokenObject, userPipeline and navController through
 * BaseFragment.
 */
class EditMemberProfileFragment : BaseFragment() {
    companion object {
        /**
         * Takes no arguments and sets no argument bundle, so the screen always edits whatever
         * currentUser holds when its view is created.
         */
        fun newInstance(): EditMemberProfileFragment {
            return EditMemberProfileFragment()
        }
    }

    /**
     * Snapshot of currentUser taken in onViewCreated. While it is null, neither the save button
     * nor the photo tap gets a listener, so no request can start.
     */
    private var user: UserThicck? = null
    /**
     * Email the user had when the view was created. It is the baseline that onCompleted of the
     * profile update compares against to decide whether the token uid must change.
     */
    private var initialEmail: String? = null
    /**
     * Holds the most recent request from either updateProfile or saveProfilePic, so onDestroyView
     * can cancel it.
     */
    private var subscription: Subscription? = null
    /**
     * The three request codes tag the permission requests and the picker result. The picker code
     * must match the check in onActivityResult.
     */
    private val READ_EXTERNAL_STORAGE_PERMISSION_REQUEST = 23
    private val WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST = 24
    private val MEMBER_IMAGE_CHOOSE_CODE = 49

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.profile_edit_member_content, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        user = currentUser

        // Every icon, the button and the edit fields take the same primary color from preferences,
        // so the screen follows the configured theme color.
        requireView().findViewById<ImageView>(R.id.namecard_icon_iv)
            .setColorFilter(coworksPreferences.colorPrimaryInt)
        requireView().findViewById<ImageView>(R.id.ivContactItem7)
            .setColorFilter(coworksPreferences.colorPrimaryInt)
        requireView().findViewById<ImageView>(R.id.ivContactItem3)
            .setColorFilter(coworksPreferences.colorPrimaryInt)
        requireView().findViewById<ImageView>(R.id.ivContactItem2)
            .setColorFilter(coworksPreferences.colorPrimaryInt)
        requireView().findViewById<ImageView>(R.id.ivContactItem4)
            .setColorFilter(coworksPreferences.colorPrimaryInt)

        requireView().findViewById<FloatingActionButton>(R.id.fab)
            .setBackgroundColor(coworksPreferences.colorPrimaryInt)
        // Both the background color and the tint list are set on the button, each from the same
        // primary color.
        requireView().findViewById<FloatingActionButton>(R.id.fab).backgroundTintList =
            ColorStateList.valueOf(coworksPreferences.colorPrimaryInt)

        // ViewCompat applies the tint list through the compat path, so the EditText backgrounds
        // are tinted on every supported API level.
        ViewCompat.setBackgroundTintList(requireView().findViewById<EditText>(R.id.edittext_firstname),
            ColorStateList.valueOf(coworksPreferences.colorPrimaryInt))
        ViewCompat.setBackgroundTintList(requireView().findViewById<EditText>(R.id.edittext_last),
            ColorStateList.valueOf(coworksPreferences.colorPrimaryInt))
        ViewCompat.setBackgroundTintList(requireView().findViewById<EditText>(R.id.edittext_title),
            ColorStateList.valueOf(coworksPreferences.colorPrimaryInt))
        ViewCompat.setBackgroundTintList(requireView().findViewById<EditText>(R.id.edittext_email),
            ColorStateList.valueOf(coworksPreferences.colorPrimaryInt))
        ViewCompat.setBackgroundTintList(requireView().findViewById<EditText>(R.id.edittext_phone),
            ColorStateList.valueOf(coworksPreferences.colorPrimaryInt))
        ViewCompat.setBackgroundTintList(requireView().findViewById<EditText>(R.id.edittext_bio),
            ColorStateList.valueOf(coworksPreferences.colorPrimaryInt))


        // Setting initialEmail before any listener exists means the baseline is always in place
        // before a save can run.
        user?.let {
            initialEmail = it.email
            setViews()

            val button: FloatingActionButton = requireView().findViewById(R.id.fab)
            button.setOnClickListener {
                updateProfile()
            }

            // The lookup is nullable and the listener is attached with ?., so if the layout has no
            // rounded image view the photo tap is simply not wired.
            val imageView: RoundedImageView? =
                requireView().findViewById(R.id.roundedImageView)

            imageView?.setOnClickListener {
                // If a permission is still missing, checkAppPermissions has just requested it and
                // returns false, so this tap does not open the picker.
                if (checkAppPermissions()) {
                    // Configures the picker for JPEG or PNG only, at most one item and portrait
                    // orientation. The result comes back to onActivityResult with
                    // MEMBER_IMAGE_CHOOSE_CODE.
                    Matisse.from(this)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .maxSelectable(1)
                        .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(NewPicassoEngine())
                        .theme(R.style.Matisse_Dracula)
                        .forResult(MEMBER_IMAGE_CHOOSE_CODE)
                }
            }
        }

    }

    /**
     * Copies the stored user into the form: the photo first, then the six text fields.
     */
    private fun setViews() {
        user.notNullOrEmpty {
            // The null check is on fileUrl, but the medium-size URL is what gets loaded. With no
            // file URL, a bundled drawable is shown instead.
            if (it.userPhoto?.fileUrl != null) {
                Picasso.get()
                    .load(it.userPhoto?.mediumFileUrl)
                    .into(requireView().findViewById<RoundedImageView>(R.id.roundedImageView))
            } else {
                Picasso.get()
                    .load(R.drawable.otto_black_white)
                    .into(requireView().findViewById<RoundedImageView>(R.id.roundedImageView))
            }

            requireView().findViewById<EditText>(R.id.edittext_firstname).setText(it.firstName)
            requireView().findViewById<EditText>(R.id.edittext_last).setText(it.lastName)
            requireView().findViewById<EditText>(R.id.edittext_email).setText(it.email)
            requireView().findViewById<EditText>(R.id.edittext_phone).setText(it.phone)
            requireView().findViewById<EditText>(R.id.edittext_title).setText(it.title)
            requireView().findViewById<EditText>(R.id.edittext_bio).setText(it.bio)
        }
    }


    /**
     * Builds a fresh user object from the six fields rather than changing the stored one. Email,
     * first name and last name go through the constructor; title, phone and bio are set
     * afterwards. Empty fields come through as empty strings, not null.
     */
    private fun getViewsToUser(): UserThicck {
        val email: String = requireView().findViewById<EditText>(R.id.edittext_email).text.toString()
        val first: String = requireView().findViewById<EditText>(R.id.edittext_firstname).text.toString()
        val last: String = requireView().findViewById<EditText>(R.id.edittext_last).text.toString()

        val userUpdate = UserThicck(email, first, last)
        userUpdate.title = requireView().findViewById<EditText>(R.id.edittext_title).text.toString()
        userUpdate.phone = requireView().findViewById<EditText>(R.id.edittext_phone).text.toString()
        userUpdate.bio = requireView().findViewById<EditText>(R.id.edittext_bio).text.toString()
        return userUpdate
    }

    /**
     * Sends the form to the server. The user id comes from the stored user, while all editable
     * values come from getViewsToUser.
     */
    private fun updateProfile() {
        user.notNullOrEmpty {
            val userUpdate: UserThicck = getViewsToUser()
            // The arguments must keep this order: user id, campus id, first name, last name,
            // title, bio, phone, email.
            subscription = realApiService.updateUser(
                it.id,
                currentCampus.id,
                userUpdate.firstName,
                userUpdate.lastName,
                userUpdate.title,
                userUpdate.bio,
                userUpdate.phone,
                userUpdate.email
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<UserResponse>() {
                    // Under the RxJava contract, onCompleted runs only after onNext has delivered
                    // the reply, and never after onError.
                    override fun onCompleted() {
                        Timber.i("updateUser onCompleted called")
                        activity?.let { it.toast("Successfully updated your profile.") }

                        if (!it.email.equals(initialEmail!!, ignoreCase = true)) {
                            // The email changed, so the token uid follows it.
                            tokenObject.uid = userUpdate.email
                        }
                        // Leaves the edit screen only on success. On error, onError keeps the user
                        // here with a toast.
                        navController.navigateUp()
                    }

                    // On failure nothing local is changed; currentUser keeps its old values.
                    override fun onError(e: Throwable) {
                        Timber.e(e)
                        context?.let { it.toastLong("Failed to update your profile.") }
                    }

                    // Runs on the main thread, which makes the view lookups below and the
                    // broadcast possible.
                    override fun onNext(response: UserResponse?) {
                        Timber.i("updateUser: onNext: called")
                        // This local user shadows the field and is the shared currentUser, so the
                        // server's values become visible to other screens through the broadcast.
                        val user: UserThicck = currentUser

                        if (response != null) {
                            user.firstName = response.user.firstName
                            user.lastName = response.user.lastName
                            user.title = response.user.title
                            user.bio = response.user.bio
                            user.phone = response.user.phone
                            user.email = response.user.email
                            // The photo is copied too, so an update reply can also refresh the
                            // picture.
                            user.userPhoto = response.user.userPhoto

                            // Here the null check and the loaded value are both mediumFileUrl,
                            // unlike in setViews.
                            if (response.user.userPhoto?.mediumFileUrl != null) {
                                Picasso.get()
                                    .load(response.user.userPhoto?.mediumFileUrl)
                                    .into(
                                        requireView().findViewById<RoundedImageView>(R.id.roundedImageView)
                                    )
                            } else {
                                Picasso.get()
                                    .load(R.drawable.otto_black_white)
                                    .into(
                                        requireView().findViewById<RoundedImageView>(R.id.roundedImageView)
                                    )
                            }

                            // Inside the anonymous Subscriber, this refers to the subscriber
                            // object, not the fragment, so its class name is what is passed with
                            // the broadcast.
                            userPipeline.broadcastUser(user, this.javaClass.simpleName)

                        } else {
                            Timber.i("Results", "The list was null!")
                        }
                    }
                })
        }

    }

    /**
     * Uploads an already built multipart photo part for the stored user and campus. The picker
     * that leads here is only wired when user is non-null, which the !! relies on.
     */
    private fun saveProfilePic(image: MultipartBody.Part) {
        // Assigning to subscription replaces any handle stored by updateProfile, so onDestroyView
        // cancels only the latest request.
        subscription = realApiService.saveProfilePhoto(user!!.id, image, currentCampus.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<UserResponse>() {
                override fun onCompleted() {
                    Timber.i("updateUser onCompleted called")
                    if (activity != null) {
                        Toast.makeText(
                            activity,
                            "Updated profile picture.",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }

                override fun onError(e: Throwable) {
                    Timber.e(e)
                    if (activity != null) {
                        Toast.makeText(
                            activity,
                            "Error saving profile picture. Please try again.",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }

                override fun onNext(response: UserResponse?) {
                    Timber.i("updateUser: onNext: called")
                    if (response != null) {
                        // Only the photo is taken from the reply. The other profile fields on
                        // currentUser stay as they are.
                        currentUser.userPhoto = response.user.userPhoto

                        userPipeline.broadcastUser(currentUser, this.javaClass.simpleName)
                    } else {
                        Timber.i("Results", "The list was null!")
                    }
                }
            })
    }

    // Returns true only when both storage permissions are granted; otherwise requests
    // the first missing one, also after an earlier denial.
    fun checkAppPermissions(): Boolean {
        // At most one permission is requested per call. For example, with read missing and write
        // missing, the first tap asks for read, the next tap asks for write, and only the third
        // returns true.
        var hasPermission = false
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                READ_EXTERNAL_STORAGE_PERMISSION_REQUEST
            )
        } else if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST
            )
        } else {
            hasPermission = true
        }
        return hasPermission
    }

    /**
     * Unsubscribing here stops late callbacks, which call requireView and would throw once the
     * view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.unsubscribe()
    }

    /**
     * Handles only a successful picker result tagged with MEMBER_IMAGE_CHOOSE_CODE; other codes
     * and cancellations fall through untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MEMBER_IMAGE_CHOOSE_CODE && resultCode == Activity.RESULT_OK) {
            // With RESULT_OK the intent is required to be non-null, which the !! relies on.
            val mSelected = Matisse.obtainResult(data!!)
            Log.d("Matisse", "mSelected: $mSelected")
            // The picker allows at most one item, so only the first uri is used.
            if (mSelected.size > 0) {
                val uri = mSelected[0]
                // A uri with no path is ignored silently, with no toast and no upload.
                if (uri.path != null) {
                    try {
                        // The picked image is shown before the upload, so the preview appears even
                        // if the upload fails later.
                        Picasso.get()
                            .load(uri)
                            .into(
                                requireView().findViewById<RoundedImageView>(R.id.roundedImageView)
                            )
                        // If no filesystem path can be resolved, or the file is missing, nothing
                        // is uploaded and the catch below asks for another image.
                        val imagePath: String? = getRealPathFromUri(uri)
                        // A null or empty path and a path to a missing file both throw
                        // FileNotFoundException, which the catch below turns into the same toast.
                        if (!imagePath.isNullOrEmpty()) {
                            val file = File(imagePath)
                            if (file.exists()) {
                                val requestFile =
                                    file.asRequestBody("image/*".toMediaTypeOrNull())
                                // The server receives the file under the form field name
                                // user_photo, keeping the file's own name.
                                val body =
                                    MultipartBody.Part.createFormData(
                                        "user_photo",
                                        file.name,
                                        requestFile
                                    )
                                saveProfilePic(body)
                            } else throw FileNotFoundException(imagePath)
                        } else throw FileNotFoundException(uri.toString())
                    } catch (e: Exception) {
                        Toast.makeText(
                            activity,
                            "Error loading image. Please pick another.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                // An OK result with an empty selection gets the same message as a failed load.
                Toast.makeText(
                    activity,
                    "Error loading image. Please pick another.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
