/*
 * Lists the resources filed under one tag, fetched from the API. onCreate parses the "TAG"
 * argument into category. onViewCreated builds the RecyclerView around a MultipleRVAdapter that
 * shares the mutable resources list. onActivityCreated starts the request: onNext refills that
 * list and refreshes the cards, and onCompleted swaps the progress bar for the list. The
 * subscription is dropped in onDestroyView, and no request is made when no category was parsed.
 */
package com.cytetor.coworks.ui.fragments.resources

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.api.coworks.GetResourcesByTagResponse
import com.cytetor.coworks.data.models.api.coworks.TagsItem
import com.cytetor.coworks.ui.activities.MainActivity
import com.cytetor.coworks.ui.fragments.BaseFragment
import com.cytetor.coworks.util.listeners.OnShowPinnedResourecsListener
import com.cytetor.coworks.util.notNullOrEmpty
import com.cytetor.coworks.util.toastLong
import kotlinx.android.synthetic.main.fragment_resources_list.view.*
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class ResourcesListFragment : BaseFragment(), OnShowPinnedResourecsListener {

    /**
     * Set only when a category exists, which is why onDestroyView checks isInitialized before
     * unsubscribing.
     */
    private lateinit var subscription: Subscription

    private lateinit var linearLayoutManager: LinearLayoutManager
    private var category: TagsItem? = null

    /**
     * The adapter holds this same list object, so onNext clears and refills it in place; assigning
     * a new list would leave the adapter showing the old one.
     */
    val resources = mutableListOf<Any>()

    /**
     * Stays null if there is no context when the view is built; updateUiList asserts it is
     * non-null.
     */
    var rcAdapter: MultipleRVAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            bundle.getString("TAG", null)?.let {
                // Category stays null when the "TAG" string is missing or empty, which later skips
                // both the title update and the request.
                notNullOrEmpty(it) { category = gson.fromJson(it, TagsItem::class.java) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_resources_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeRecyclerView()

        notNullOrEmpty(category) { (activity as MainActivity).updateTitle(it.name) }

        requireView().resourcesProgressBar!!.indeterminateDrawable
            .setColorFilter(coworksPreferences.colorPrimaryInt, PorterDuff.Mode.MULTIPLY)
    }

    fun initializeRecyclerView() {
        linearLayoutManager = LinearLayoutManager(context)
        requireView().resourcesRecyclerView?.layoutManager = linearLayoutManager
        requireView().resourcesRecyclerView?.setHasFixedSize(true)
        context?.let {
            rcAdapter = MultipleRVAdapter(it, resources, coworksPreferences, gson, this)
        }
        requireView().resourcesRecyclerView?.adapter = rcAdapter
        requireView().resourcesRecyclerView?.setEmptyView(requireView().emptydataset_layout)

    }

    /**
     * Starting the request here, after onViewCreated has built the adapter, ensures rcAdapter
     * exists before onNext refreshes the cards.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getApiResources()
    }

    /**
     * Unsubscribing stops later callbacks, which call requireView and would throw once the view is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (this::subscription.isInitialized) subscription.unsubscribe()
    }

    private fun getApiResources() {
        notNullOrEmpty(category) {
            // The request runs on the io scheduler, and the callbacks are delivered on the main
            // thread because they touch views.
            subscription = realApiService.getResourcesByTag(it.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<GetResourcesByTagResponse>() {
                    override fun onCompleted() {
                        Timber.i("getApiResources: onCompleted called")
                        // Switch UI components
                        switchUIState(requireView().resourcesRecyclerView, requireView().resourcesProgressBar)
                        // Update UI
                        updateUiList()

                        // MainActivity.REFRESH_REQUIRED is a shared static flag; when set, the
                        // cards are refreshed again and the flag is cleared, so this extra refresh
                        // happens once per request.
                        if (MainActivity.REFRESH_REQUIRED) {
                            updateRVAllCards(rcAdapter)
                            setUIState(requireView().resourcesRecyclerView, requireView().resourcesProgressBar, false)
                            MainActivity.REFRESH_REQUIRED = false
                        }

                    }

                    // Logs the error and shows a toast only while a context is still attached.
                    override fun onError(e: Throwable) {
                        Timber.e(e)
                        context?.let { toastLong(it, "There was a problem getting the resources.") }
                    }

                    // A null response is only logged and leaves the previously shown list as it
                    // was.
                    override fun onNext(getResourcesByTagResponse: GetResourcesByTagResponse?) {
                        Timber.i("getApiResources: onNext: called")
                        getResourcesByTagResponse?.let {
                            Timber.i("Results [Resources] %s", it.resources.toString())
                            resources.clear()
                            resources.addAll(it.resources)
                            updateRVAllCards(rcAdapter)
                        } ?: kotlin.run { Timber.i("Results: The list was null!") }
                    }
                })
        }
    }

    fun updateUiList() {
        rcAdapter!!.notifyDataSetChanged()
    }

    override fun showPinnedResources(position: Int) {
    }

    companion object {

        fun newInstance(): ResourcesListFragment {
            return ResourcesListFragment()
        }

    }
}
