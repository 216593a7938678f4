/*
 * Shows a form for one resource, built from navigation arguments, and posts the typed message with
 * the current user's and campus's ids. onActivityCreated decodes the resource, fills the texts and
 * wires the send button. A press starts sendFormResponse and locks the button. A successful
 * response leads to analytics, hiding the keyboard and popping back. A failure unlocks the button
 * through onError. The pending request is cancelled in onDestroyView.
 */
package com.cytetor.coworks.ui.fragments.resources

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.api.coworks.PostFormResponse
import com.cytetor.coworks.data.models.api.coworks.ResourcesItem
import com.cytetor.coworks.ui.activities.MainActivity
import com.cytetor.coworks.ui.fragments.BaseFragment
import com.cytetor.coworks.util.backgroundGradientRecolor
import com.cytetor.coworks.util.services.CrashAnalyticsUtil
import kotlinx.android.synthetic.main.card_resource_form.*
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class ResourcesDetailFormFragment : BaseFragment() {

    /**
     * Decoded from the "resource" JSON argument; its id is the form's target.
     */
    private var resource: ResourcesItem? = null
    private var subscription: Subscription? = null

    companion object {
        fun newInstance(): ResourcesDetailFormFragment {
            return ResourcesDetailFormFragment()
        }

        /**
         * Hides the soft keyboard from the window of the view's root, and does nothing when the
         * context is null.
         */
        fun killKeyboard(context: Context?, view: View?) {
            context?.let {
                val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view!!.rootView.getWindowToken(), 0)
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.card_resource_form, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // The JSON comes from gson.toJson in the categories screen's click handler.
            resource = gson.fromJson(bundle.getString("resource"), ResourcesItem::class.java)
            Timber.i("ResourceDetail: Got resource from bundle" + resource!!)
            resource_title_textview.text = bundle.getString("resourceName", "")
            resource_description_textview.text = bundle.getString("resourceDescription", "")
            // Each missing key falls back to its default, here "Let us know..." for the hint.
            resource_content_edittext.hint = bundle.getString("resourceFormPlaceholder", "Let us know...")
            send_button?.text = bundle.getString("resourceButtonText", "Send")
            activity?.let {
                (it as MainActivity).updateTitle(bundle.getString("resourceName", ""))
            }
        } else {
            // Without arguments, resource is built from fixed values, so the resource!! reads in
            // sendFormResponse find a non-null item.
            resource = ResourcesItem("Example", R.drawable.ic_coffee, mutableListOf())
            Timber.e("ResourceDetail: Set fake resource from bundle")
        }
        backgroundGradientRecolor(send_button, coworksPreferences.colorPrimaryInt)
        // The request is only started inside sendFormResponse, and its callbacks arrive later on
        // the main thread. So the button is locked and relabelled before any result can unlock it,
        // which blocks a second press from sending a duplicate.
        send_button?.setOnClickListener {
            sendFormResponse()
            send_button.isClickable = false
            send_button.text = "Submitting..."
        }
    }

    private fun sendFormResponse() {
        val id = resource!!.id
        // The message is read once at send time and reused in the success logging and analytics.
        val message = resource_content_edittext.text.toString()
        val userId = currentUser.id
        val campusId = currentCampus.id
        // Kept so that onDestroyView can cancel a request still in flight when the view goes away.
        subscription = realApiService.sendFormResponse(id, message, userId, campusId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<PostFormResponse>() {
                    override fun onCompleted() {
                        Timber.i("onCompleted called")
                    }

                    // The button is freed and relabelled, so the user can send again.
                    override fun onError(e: Throwable) {
                        Timber.e(e)
                        Toast.makeText(context, "Failed to submit.", Toast.LENGTH_LONG).show()
                        send_button?.isClickable = true
                        // The label comes back from the arguments, or "Send" when there are no
                        // arguments or the key is missing.
                        send_button?.text = arguments?.getString("resourceButtonText", "Send") ?: "Send"
                    }

                    // A missing response, or one that is not a success, is a failure. Otherwise
                    // logging, analytics, hiding the keyboard and popping back follow the toast.
                    override fun onNext(resourcesFormResponse: PostFormResponse?) {
                        Timber.i("onNext: called")
                        if (resourcesFormResponse != null && resourcesFormResponse.isSuccess) {          // Successful
                            Toast.makeText(context, "Successfully submitted.", Toast.LENGTH_LONG).show()
                        } else {
                            onError(IllegalStateException("The form was not accepted."))
                            return
                        }
                        // Reached only on success, because the failure branch returns after
                        // onError.
                        Timber.i("resource_form_submission_success", "resource_id:" + resource!!.id, "message:" + message, "campus_id:" + campusId)
                        // Records the event with the user as JSON and the resource id, message and
                        // campus id as metadata.
                        analyticsUtil.logBundleEvent(
                                "resource_form_submission_success",
                                CrashAnalyticsUtil
                                        .LogBundleBuilder()
                                        .user(gson.toJson(currentUser))
                                        .metadata("resource_id", resource!!.id)
                                        .metadata("message", message)
                                        .metadata("campus_id", campusId)
                                        .buildBundle()
                        )
                        // The keyboard is hidden before popBackStack leaves this screen.
                        killKeyboard(context, this@ResourcesDetailFormFragment.resource_content_edittext)
                        navController.popBackStack()
                    }
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.unsubscribe()
    }
}
