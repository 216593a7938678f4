/*
 * Lets the user edit the current team's name, description, email, website, phone and photo, and
 * sends each change to the server. onViewCreated tints the screen with the primary color, loads
 * the team, fills the fields through setViews and wires the save button and the image. Saving
 * reads the fields into newTeam, validates them in checkValues, then sends them in
 * updateTeamProfile, whose reply is copied back into team and redrawn. Tapping the image checks
 * permissions and opens the Matisse picker, and onActivityResult turns the chosen image into a
 * multipart part for saveTeamPhoto. Both requests store their Subscription in one field, which
 * onDestroyView unsubscribes.
 */
package com.cytetor.coworks.ui.fragments.account.profiles

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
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
import com.cytetor.coworks.data.models.api.coworks.GetTeamResponse
import com.cytetor.coworks.data.models.api.coworks.Team
import com.cytetor.coworks.ui.fragments.BaseFragment
import com.cytetor.coworks.ui.fragments.events.isLinkValid
import com.cytetor.coworks.util.RoundedImageView
import com.cytetor.coworks.util.notNullOrEmpty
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

class EditTeamProfileFragment : BaseFragment() {
    /**
     * Holds whichever request was started last, either the profile update or the photo upload, so
     * that onDestroyView can stop its callbacks.
     */
    private var subscription: Subscription? = null
    /**
     * The team loaded when the view is created. The update and upload calls read team!!.id, so
     * they depend on this being non-null, and the listeners that start them are only set when it
     * is.
     */
    private var team: Team? = null
    /**
     * First holds the values typed into the fields, then is replaced by the server's copy of the
     * team in onNext.
     */
    private var newTeam: Team? = null

    private val READ_EXTERNAL_STORAGE_PERMISSION_REQUEST = 23
    private val WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST = 24
    /**
     * Passed to Matisse.forResult and matched again in onActivityResult to recognise the picker's
     * result.
     */
    private val TEAM_IMAGE_CHOOSE_CODE = 45
    private val TAG = "EditMemberProfFrag"

    /**
     * Returns true only when both READ_ and WRITE_EXTERNAL_STORAGE are granted. READ is checked
     * first, so at most one permission is requested per call, also after an earlier denial. On any
     * false result the picker stays closed, and the user has to tap again after granting.
     */
    fun checkAppPermissions(): Boolean {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), READ_EXTERNAL_STORAGE_PERMISSION_REQUEST)
        } else {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST)
            } else {
                return true
            }
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container; all wiring happens in onViewCreated, once
        // the view exists.
        return inflater.inflate(R.layout.profile_edit_team_content, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each icon is tinted with the primary color read from coworksPreferences, so the screen
        // follows the configured color.
        requireView().findViewById<ImageView>(R.id.namecard_icon_iv).setColorFilter(coworksPreferences.getColorPrimaryInt())
        requireView().findViewById<ImageView>(R.id.bio_icon_iv).setColorFilter(coworksPreferences.getColorPrimaryInt())
        requireView().findViewById<ImageView>(R.id.website_icon_iv).setColorFilter(coworksPreferences.getColorPrimaryInt())
        requireView().findViewById<ImageView>(R.id.phone_icon_iv).setColorFilter(coworksPreferences.getColorPrimaryInt())
        requireView().findViewById<ImageView>(R.id.email_icon_iv).setColorFilter(coworksPreferences.getColorPrimaryInt())

        // The save button and the underline of every EditText get the same primary color as the
        // icons.
        requireView().findViewById<FloatingActionButton>(R.id.fab).backgroundTintList = ColorStateList.valueOf(coworksPreferences.getColorPrimaryInt())
        ViewCompat.setBackgroundTintList(requireView().findViewById<EditText>(R.id.edittext_teamname), ColorStateList.valueOf(coworksPreferences.getColorPrimaryInt()))
        ViewCompat.setBackgroundTintList(requireView().findViewById<EditText>(R.id.edittext_description), ColorStateList.valueOf(coworksPreferences.getColorPrimaryInt()))
        ViewCompat.setBackgroundTintList(requireView().findViewById<EditText>(R.id.edittext_email), ColorStateList.valueOf(coworksPreferences.getColorPrimaryInt()))
        ViewCompat.setBackgroundTintList(requireView().findViewById<EditText>(R.id.edittext_website), ColorStateList.valueOf(coworksPreferences.getColorPrimaryInt()))
        ViewCompat.setBackgroundTintList(requireView().findViewById<EditText>(R.id.edittext_phone), ColorStateList.valueOf(coworksPreferences.getColorPrimaryInt()))



        // When no current team is found, the fields stay empty and neither click listener is set,
        // so nothing can be saved or uploaded.
        team = getCurrentTeam()
        if (team != null) {
            setViews()

            requireView().findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
                // The fields are read again on each tap, so checkValues always sees the text as it
                // is at that moment.
                newTeam = getViewsToTeam()
                if (checkValues()) updateTeamProfile()
            }
            requireView().findViewById<RoundedImageView>(R.id.roundedImageView).setOnClickListener {
                // checkAppPermissions may only request a permission and return false; the picker
                // opens only once both storage permissions are already granted.
                if (checkAppPermissions()) {
                    // The picker allows one JPEG or PNG image in portrait orientation; the chosen
                    // URI comes back through onActivityResult with TEAM_IMAGE_CHOOSE_CODE.
                    Matisse.from(this)
                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                            .maxSelectable(1)
                            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .imageEngine(NewPicassoEngine())
                            .theme(R.style.Matisse_Dracula)
                            .forResult(TEAM_IMAGE_CHOOSE_CODE)
                }
            }
        }
    }

    /**
     * All three checks run without stopping early, so every broken rule shows its own toast, and
     * any failure makes the result false. Website and email are only checked when non-empty. The
     * email check looks only for "@", so "a@" passes, while a name of just spaces also passes
     * because only "" and null are rejected.
     */
    private fun checkValues(): Boolean {
        var canSubmit = true
        newTeam.notNullOrEmpty {
            if (it.name == "" || it.name == null) {
                canSubmit = false
                context?.toastLong("Team name cannot be empty.")
            }
            if (it.website != "" && it.website != null && !isLinkValid(it.website)) {
                canSubmit = false
                context?.toastLong("Team website is not a valid url. Make sure to include http:// or www")
            }
            if (it.email != "" && it.email != null && !it.email!!.contains("@")) {
                canSubmit = false
                context?.toastLong("Team email doesn't look valid.")
            }
        }
        return canSubmit
    }

    /**
     * The Team constructor receives name, description, email, website and phone in that order. An
     * empty field turns into "", which is what checkValues tests for.
     */
    private fun getViewsToTeam(): Team {
        return Team(requireView().findViewById<EditText>(R.id.edittext_teamname)?.text.toString(),
                requireView().findViewById<EditText>(R.id.edittext_description)?.text.toString(),
                requireView().findViewById<EditText>(R.id.edittext_email)?.text.toString(),
                requireView().findViewById<EditText>(R.id.edittext_website)?.text.toString(),
                requireView().findViewById<EditText>(R.id.edittext_phone)?.text.toString())
    }

    /**
     * Redraws the screen from team. It runs when the view is created and again after a successful
     * update, so the fields then show the values the server returned.
     */
    private fun setViews() {
        if (team != null) {
            //Profile image
            if (requireView().findViewById<RoundedImageView>(R.id.roundedImageView) != null) {
                if (team!!.teamPhoto != null && team!!.teamPhoto!!.fileUrl != null) {
                    // The server's photo URL is used when the team has one; otherwise a bundled
                    // drawable is shown.
                    Picasso.get().load(team!!.teamPhoto!!.fileUrl).into(requireView().findViewById<ImageView>(R.id.roundedImageView))
                } else {
                    Picasso.get().load(R.drawable.otto_black_white).into(requireView().findViewById<ImageView>(R.id.roundedImageView))
                }
            }

            requireView().findViewById<EditText>(R.id.edittext_teamname)?.setText(team!!.name)
            requireView().findViewById<EditText>(R.id.edittext_description)?.setText(team!!.description)
            requireView().findViewById<EditText>(R.id.edittext_website)?.setText(team!!.website)
            requireView().findViewById<EditText>(R.id.edittext_email).setText(team!!.email)
            requireView().findViewById<EditText>(R.id.edittext_phone)?.setText(team!!.phone)
        }
    }

    /**
     * The request runs on the io scheduler and its callbacks run on the main thread, so they can
     * touch views. The team id comes from the loaded team and the campus id from getCurrentCampus.
     */
    private fun updateTeamProfile() {
        if (newTeam != null) {
            subscription = realApiService.updateTeam(team!!.id, getCurrentCampus().id, newTeam!!.name, newTeam!!.description,
                    newTeam!!.email, newTeam!!.website, newTeam!!.phone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Subscriber<GetTeamResponse>() {
                        override fun onCompleted() {
                            Timber.i("onCompleted called")
                            Toast.makeText(activity, "Team updated successfully.", Toast.LENGTH_SHORT).show()
                            // onCompleted only follows after onNext without an error, so the
                            // screen closes only after the reply has been applied.
                            getNavController()?.navigateUp()
                        }

                        // On failure the screen stays open with the typed values still in place,
                        // so the user can tap save again.
                        override fun onError(e: Throwable) {
                            Timber.e(e)
                            context?.toastLong("Failed to update the team.")
                        }

                        override fun onNext(result: GetTeamResponse) {
                            Timber.i("onNext: called")

                            // newTeam is replaced by the server's copy of the team. Its fields are
                            // copied back into team before the fields are redrawn.
                            newTeam = result.team
                            if (newTeam != null) {
                                team!!.name = newTeam!!.name
                                team!!.description = newTeam!!.description
                                team!!.email = newTeam!!.email
                                team!!.website = newTeam!!.website
                                team!!.phone = newTeam!!.phone
                                setViews()
                                // Stores the server's copy as the current team, so it is what
                                // getCurrentTeam returns from now on.
                                setCurrentTeam(result.team)
                            } else {
                                Timber.i("Results", "The list was null!")
                            }
                        }
                    })
        }
    }

    /**
     * Uploads the image part for the loaded team. On success only the photo field of team is
     * replaced and the screen stays open. The preview was already set in onActivityResult, so
     * after a failure it still shows the new image.
     */
    private fun saveTeamPhoto(image: MultipartBody.Part) {
        subscription = realApiService.saveTeamPhoto(team!!.id, image, getCurrentCampus().id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<GetTeamResponse>() {
                    override fun onCompleted() {
                        Timber.i("saveTeamPhoto: onCompleted called")
                        activity?.apply {
                            Toast.makeText(activity, "Updated Team photo.", Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onError(e: Throwable) {
                        Timber.e(e)
                        activity?.apply {
                            Toast.makeText(activity, "Error saving Tean photo. Please try again.", Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onNext(result: GetTeamResponse) {
                        Timber.i("saveTeamPhoto: onNext: called")

                        if (result.team != null) {
                            team?.teamPhoto = result.team!!.teamPhoto
                            setCurrentTeam(result.team)
                        } else {
                            Timber.i("Results", "The list was null!")
                        }
                    }
                })
    }

    /**
     * Unsubscribing stops callbacks after the view is gone. Otherwise onNext could call setViews,
     * and requireView would throw there.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.unsubscribe()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results from other request codes, or a cancelled pick, are ignored here.
        if (requestCode == TEAM_IMAGE_CHOOSE_CODE && resultCode == Activity.RESULT_OK) {
            val mSelected: MutableList<Uri> = Matisse.obtainResult(data!!)
            Log.d("Matisse", "mSelected: $mSelected")

            // maxSelectable(1) limits the pick to one image, so only the first URI is used. An
            // empty list gets the same toast as a failed load.
            if (mSelected.size > 0) {
                val uri: Uri = mSelected[0]
                // A URI without a path is skipped silently, with no toast.
                if (uri.path != null) {
                    try {
                        // The preview is shown straight from the URI before the upload. If the
                        // file path can't be resolved or the file is missing, nothing is uploaded
                        // and the catch below asks for another image.
                        Picasso.get().load(uri).into(requireView().findViewById<ImageView>(R.id.roundedImageView))
                        // A null or empty path, or a file that doesn't exist, is turned into a
                        // FileNotFoundException, so these cases end in the same catch and toast.
                        val realPath = getRealPathFromUri(uri)
                        if (realPath != null && !realPath.isEmpty()) {
                            val file = File(realPath)
                            if (file.exists()) {
                                val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
                                val body = MultipartBody.Part.createFormData("team_photo", file.name, requestFile)
                                saveTeamPhoto(body)
                            } else throw FileNotFoundException(realPath)
                        } else throw FileNotFoundException(uri.toString())
                    } catch (e: Exception) {
                        // Any exception in the block ends up here, including one from the Picasso
                        // preview, and then no upload is started.
                        Toast.makeText(activity, "Error loading image. Please pick another.", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                Toast.makeText(activity, "Error loading image. Please pick another.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        /**
         * Takes no arguments; the team to edit is read from getCurrentTeam when the view is
         * created.
         */
        fun newInstance(): EditTeamProfileFragment {
            return EditTeamProfileFragment()
        }
    }
}
