/*
 * Loads the current campus's resource tags and pinned resources, shows them in two lists, and
 * opens a detail screen chosen by the type of the clicked resource. The views are set up in
 * onViewCreated, and the first request is sent from onActivityCreated. A context change starts the
 * request again. onNext clears and refills the two lists handed to the adapters, and onCompleted
 * then refreshes the UI and handles MainActivity's static REFRESH_REQUIRED flag. A new request
 * cancels the running one, and onDestroyView cancels whatever is still running.
 */
package com.cytetor.coworks.ui.fragments.resources

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.ContextPipelineObject
import com.cytetor.coworks.data.models.api.coworks.GetResourceTagsResponse
import com.cytetor.coworks.data.models.api.coworks.ResourcesItem
import com.cytetor.coworks.ui.CustomRecyclerView
import com.cytetor.coworks.ui.activities.MainActivity
import com.cytetor.coworks.ui.fragments.BaseFragment
import com.cytetor.coworks.util.loadUrl
import com.cytetor.coworks.util.notNullOrEmpty
import com.cytetor.coworks.util.toastLong
import com.cytetor.coworks.util.listeners.OnContextSwitchedChildFragmentListener
import com.cytetor.coworks.util.listeners.OnResourceClickedListener
import com.cytetor.coworks.util.listeners.OnShowPinnedResourecsListener
import kotlinx.android.synthetic.main.fragment_resources_categories.*
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class ResourcesCategoriesFragment : BaseFragment(), OnShowPinnedResourecsListener, OnResourceClickedListener, OnContextSwitchedChildFragmentListener {

    /**
     * Typed as Any because it is filled straight from response.tags; onResourceClicked only acts
     * on the entries that are ResourcesItem.
     */
    private var resourcesTags: MutableList<Any> = mutableListOf()
    /**
     * Holds only pinned items whose type is non-null, refilled on each successful response.
     */
    private var pinnedResources: MutableList<ResourcesItem> = mutableListOf()

    /**
     * Both adapters stay null until initializeRecyclerView finds a context, so the safe calls on
     * them elsewhere do nothing before then.
     */
    private var tagsAdapter: MultipleRVAdapter? = null
    private var pinnedAdapter: PinnedRVAdapter? = null

    private var linearLayoutManager: LinearLayoutManager? = null
    private var pinnedLayoutManager: LinearLayoutManager? = null

    /**
     * The running tags request, replaced by each getApiResourceTags call and cancelled in
     * onDestroyView.
     */
    private var subscription: Subscription? = null

    companion object {
        fun newInstance(): ResourcesCategoriesFragment {
            return ResourcesCategoriesFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment with BaseFragment as the listener whose
        // notifyFragmentOfContextChange reloads the data.
        setChildContextListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_resources_categories, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeRecyclerView()
        // Tints the indeterminate spinner with the preference colour, using MULTIPLY mode.
        resourcesProgressBar?.indeterminateDrawable?.setColorFilter(coworksPreferences.colorPrimaryInt, PorterDuff.Mode.MULTIPLY)
        coworksPreferences.resourceHeader.notNullOrEmpty { header_constraint.loadUrl(it) }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun notifyFragmentOfContextChange(newContextPipelineObject: ContextPipelineObject?) {
        // The new context object is not read; the request uses currentCampus.id as it stands when
        // the call is made.
        this.getApiResourceTags()
    }

    fun initializeRecyclerView() {
        // With no context, the lists, managers and adapters are not set up at all.
        context?.let { context ->
            resourcesTags = mutableListOf()
            linearLayoutManager = LinearLayoutManager(context)
            tagsAdapter = MultipleRVAdapter(context, resourcesTags, coworksPreferences, gson, this)
            resourcesRecyclerView.layoutManager = linearLayoutManager
            resourcesRecyclerView.setHasFixedSize(true)
            resourcesRecyclerView.adapter = this@ResourcesCategoriesFragment.tagsAdapter
            // Both lists share emptydataset_layout as their empty view.
            resourcesRecyclerView.setEmptyView(emptydataset_layout)

            pinnedResources = mutableListOf()
            pinnedLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            pinnedAdapter = PinnedRVAdapter(context, pinnedResources, this, coworksPreferences.colorPrimaryInt)
            pinned_resources.layoutManager = pinnedLayoutManager
            pinned_resources.setHasFixedSize(true)
            pinned_resources.adapter = pinnedAdapter
            pinned_resources.setEmptyView(emptydataset_layout)

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the callbacks from touching the synthetic view references after the view is gone.
        subscription?.unsubscribe()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so the adapters exist before the first response comes in.
        getApiResourceTags()
    }

    private fun getApiResourceTags() {
        // The request runs on the io scheduler. Callbacks are delivered on the main thread because
        // they touch views. Each call drops the request still running and replaces it.
        subscription?.unsubscribe()
        subscription = realApiService.getResourceTags(currentCampus.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<GetResourceTagsResponse>() {
                    override fun onCompleted() {
                        Timber.i("getApiResourceTags: onCompleted called")
                        // onCompleted follows onNext, so the list refresh here sees the data that
                        // was just copied in.
                        this@ResourcesCategoriesFragment.switchUIState(resourcesRecyclerView, resourcesProgressBar)
                        this@ResourcesCategoriesFragment.updateUiList()
                        // When the flag is set, all cards are redrawn and the UI state is set to
                        // false. The flag is then cleared, so this happens only once for each time
                        // it is set.
                        if(MainActivity.REFRESH_REQUIRED) {
                            this@ResourcesCategoriesFragment.updateRVAllCards(tagsAdapter)
                            this@ResourcesCategoriesFragment.setUIState(resourcesRecyclerView, resourcesProgressBar, false)
                            MainActivity.REFRESH_REQUIRED = false
                        }
                    }

                    override fun onError(e: Throwable) {
                        Timber.e(e)
                        // Shows the toast only while the fragment is still attached; otherwise the
                        // error is only logged.
                        this@ResourcesCategoriesFragment.context?.let { context ->
                            context.toastLong("There was a problem getting the resources.")
                        }
                    }

                    override fun onNext(response: GetResourceTagsResponse?) {
                        Timber.i("getApiResourceTags: onNext: called")
                        // A null response leaves the lists as they were.
                        if (response != null) {
                            Timber.i("Results [Resources]", response.toString())
                            pinnedResources.clear()
                            // For example, four pinned items, one with a null type, leave three in
                            // pinnedResources.
                            for (item in response.pinnedResources) {
                                if (item.type != null) {
                                    pinnedResources.add(item)
                                }
                            }
                            // Tags are replaced wholesale, in the order the response gives them.
                            resourcesTags.clear()
                            resourcesTags.addAll(response.tags)
                            updateRVAllCards(tagsAdapter)
                            updateRVAllCards(pinnedAdapter)
                        } else {
                            Timber.i("Results: The list was null!")
                        }
                    }
                })
    }

    /**
     * Reattaches the pinned adapter with a new horizontal manager. It then passes a copy made by
     * toMutableList, so a later clear in onNext does not empty the list handed over here.
     */
    override fun showPinnedResources(position: Int) {
        view?.findViewById<CustomRecyclerView>(com.cytetor.coworks.birchroadcellar.R.id.pinned_resources)?.adapter = pinnedAdapter
        view?.findViewById<CustomRecyclerView>(com.cytetor.coworks.birchroadcellar.R.id.pinned_resources)?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        if(pinnedAdapter != null) {
            pinnedAdapter?.setList(pinnedResources.toMutableList())
        } else {
            Timber.e("INitialize the adapter.")
        }
    }
    fun updateUiList() {
        tagsAdapter?.notifyDataSetChanged()
    }

    /**
     * Only ResourcesItem clicks act. The bundle keys are the ones the detail screens read, such as
     * "resource" as JSON and "resourceButtonText" for the form's button.
     */
    override fun onResourceClicked(clickedItem: Any, view: View) {
        when (clickedItem) {
            is ResourcesItem -> {
                val resourcesCategoryType: String? = clickedItem.type
                val bundle = Bundle()
                bundle.putString("resource", gson.toJson(clickedItem))
                bundle.putString("resourceName", clickedItem.name)
                bundle.putString("URL", clickedItem.websiteUrl)
                bundle.putString("resourceDescription", clickedItem.description)
                bundle.putString("resourceFormPlaceholder", clickedItem.formPlaceholderText)
                bundle.putString("resourceButtonText", clickedItem.formButtonText)
                // The type string picks the destination, for example "Form" opens the form detail
                // and "Website" the web view. Any other value, null included, only logs an error.
                when (resourcesCategoryType) {
                    "TextBased" -> Navigation.findNavController(view).navigate(R.id.action_resourceCategories_to_resourcesDetailTextFragment, bundle)
                    "Form" -> Navigation.findNavController(view).navigate(R.id.action_resourceCategories_to_resourcesDetailFormFragment, bundle)
                    "Website" -> Navigation.findNavController(view).navigate(R.id.action_resourceCategories_to_webviewFragment, bundle)
                    "Slides" -> Navigation.findNavController(view).navigate(R.id.action_resourceCategories_to_resourcesDetailImageFragment, bundle)
                    else -> Timber.e("ResourcesCategoryType not regonized")
                }
            }
        }
    }
}
