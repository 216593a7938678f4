/*
 * Shows one member's profile. onActivityCreated reads the MEMBER argument as a JSON string, parses
 * it into a UserThicck with gson, and fills the photo, name, title, email, phone and bio views.
 * Before that it clears the activity menu, hides the soft keyboard and pads the text block in
 * proportion to screen height. The host must be a MainActivity, because every step casts
 * getActivity() to it.
 */
package com.cytetor.coworks.ui.fragments.directory

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Typeface
import android.os.Bundle
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.api.coworks.UserThicck
import com.cytetor.coworks.ui.activities.MainActivity
import com.cytetor.coworks.ui.fragments.BaseFragment
import com.squareup.picasso.Picasso
import timber.log.Timber

class MemberDetail : BaseFragment() {

    companion object {
        fun newInstance():MemberDetail {
            return MemberDetail()
        }

        /**
         * The view must be non-null, because the !! throws on null. Its root view's window token
         * is used, so any view in the window works.
         */
        fun killKeyboard(context: Context, view: View?) {
            val inputMethodManager = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view!!.rootView.windowToken, 0)
        }
    }

    private var user: UserThicck? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewGroup = inflater.inflate(R.layout.fragment_member_detail, container, false)
        (getActivity() as MainActivity).showNavBar(true)
        return viewGroup
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (getActivity() as MainActivity).clearMenu()
        killKeyboard(getActivity() as MainActivity, requireView().findViewById(R.id.profileName))

        // The display size in pixels is read so the padding scales with the screen.
        val display: Display = (getActivity() as MainActivity).windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val height = size.y
        val textContainer: RelativeLayout? = view?.findViewById(R.id.profileTextRelLayout)
        // The top padding is half and the bottom padding a quarter of the screen height. For
        // example, a height of 2000 gives 1000 at the top and 500 at the bottom, which pushes the
        // text below the picture area.
        textContainer?.setPadding(0, height/2, 0, height/4)

        val args = this.arguments
        if (args != null) {
            try {
                // If the MEMBER key is missing, getString yields null and gson returns null. The
                // user then stays null and the let block is skipped.
                user = gson.fromJson(args.getString("MEMBER"), UserThicck::class.java)
                user?.let {
                    // A member with no photo URL gets the bundled drawable instead.
                    if (it.userPhoto?.fileUrl != null) {
                        Picasso.get().load(it.userPhoto?.fileUrl).into(requireView().findViewById<ImageView>(R.id.profilePicture))
                    } else {
                        Picasso.get().load(R.drawable.otto_black_white).into(requireView().findViewById<ImageView>(R.id.profilePicture))
                    }
                    requireView().findViewById<TextView>(R.id.profileName).text = "${it.firstName} ${it.lastName}"
                    // A null or blank title leaves the layout's default text in place.
                    if (it.title != null && it.title != "") {
                        requireView().findViewById<TextView>(R.id.profileTitle).text = it.title
                    }
                    // The email view is hidden entirely when there is no address. When there is
                    // one, link colour follows the primary colour.
                    if (it.email != null && it.email != "") {
                        requireView().findViewById<TextView>(R.id.emailTextTV).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.emailTextTV).text = it.email
                        requireView().findViewById<TextView>(R.id.emailTextTV).setLinkTextColor(coworksPreferences.getColorPrimaryInt())
                    } else {
                        requireView().findViewById<TextView>(R.id.emailTextTV).visibility = View.GONE
                    }
                    // A present phone number is coloured with the primary colour for both text and
                    // links.
                    if (it.phone != null && it.phone != "") {
                        requireView().findViewById<TextView>(R.id.phoneTextTV).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.phoneTextTV).text = it.phone
                        requireView().findViewById<TextView>(R.id.phoneTextTV).setTextColor(coworksPreferences.getColorPrimaryInt())
                        requireView().findViewById<TextView>(R.id.phoneTextTV).setLinkTextColor(coworksPreferences.getColorPrimaryInt())
                    } else {
                        // With no phone number, the view keeps its place but shows the placeholder
                        // string in italics.
                        requireView().findViewById<TextView>(R.id.phoneTextTV).text = resources.getString(R.string.phone_placeholder)
                        requireView().findViewById<TextView>(R.id.phoneTextTV).setTypeface(null, Typeface.ITALIC);
                    }
                    // Only a non-blank bio resets the typeface to normal, so any style set by the
                    // layout remains when the bio is blank.
                    if (it.bio != null && it.bio != "") {
                        requireView().findViewById<TextView>(R.id.bioTV).text = it.bio
                        requireView().findViewById<TextView>(R.id.bioTV).setTypeface(null, Typeface.NORMAL)
                    } else {
                        requireView().findViewById<TextView>(R.id.bioTV).text = it.bio
                    }
                }
            } catch (e: ClassCastException) {
                Timber.e(e)
                Toast.makeText(getContext(), "Error loading member!", Toast.LENGTH_SHORT).show()
            }
        } else {
            // With no arguments at all, the views keep their layout defaults apart from the
            // padding set above.
            Timber.e("1 USER WAS NULL!!!!!")
        }

    }

}
