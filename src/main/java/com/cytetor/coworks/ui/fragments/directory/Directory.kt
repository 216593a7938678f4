/*
 * Shows a paged, searchable list of either members or teams for the current campus, chosen once
 * from a fragment argument. Every load goes through getApiMembers or getApiTeams. An initial load
 * (on start, pull-to-refresh, context switch or a debounced search) cancels the request in flight,
 * clears the adapter and restarts at page 0. A scroll near the end instead asks for the next page
 * of 20. The paging fields are shared by the scroll listener, the search timer and the
 * subscribers, and these all run on the main thread. onViewCreated must build the adapter before
 * onActivityCreated starts the first load, because each load casts rcAdapter and uses
 * linearLayoutManager!!.
 */
package com.cytetor.coworks.ui.fragments.directory

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.ContextPipelineObject
import com.cytetor.coworks.data.models.api.coworks.GetTeamsResponse
import com.cytetor.coworks.data.models.api.coworks.MembersResponse
import com.cytetor.coworks.ui.activities.MainActivity
import com.cytetor.coworks.ui.fragments.BaseFragment
import com.cytetor.coworks.util.listeners.OnContextSwitchedChildFragmentListener
import com.cytetor.coworks.util.listeners.OnItemClickedListener
import com.cytetor.coworks.util.toastLong

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_directory.*

import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

class Directory : BaseFragment(),
  SearchView.OnQueryTextListener, OnItemClickedListener,
  OnContextSwitchedChildFragmentListener {

  /**
   * Selects members (true) or teams (false) for the whole life of the fragment; it stays false
   * when no arguments were set.
   */
  private var isMembers = false

  /* Pagination variables */
  private var currentPage = 0
  private var isLoading = false
  /**
   * Set when a page returns fewer than 20 items, which stops scroll loads until the next initial
   * load. With 40 items in total, pages 0 and 1 return 20 each and page 2 returns 0, which sets
   * it.
   */
  private var isLastPage = false
  private var onScrollListener: RecyclerView.OnScrollListener? = null
  /**
   * The current page request; it is replaced on each load and cancelled by initial loads and
   * onDestroy.
   */
  private var subscription: Subscription? = null
  private var linearLayoutManager: LinearLayoutManager? = null
  /**
   * The pending debounce timer from runSearch, if any.
   */
  private var timerSubscription: Subscription? = null
  /**
   * Sent as the query filter with every page request, so scroll loads stay within the current
   * search.
   */
  private var searchString: String? = null
  /**
   * Holds a MemberRVAdapter or a CompaniesRVAdapter to match isMembers; the loaders cast it to
   * that type.
   */
  private var rcAdapter: RecyclerView.Adapter<*>? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let {
      isMembers = it.getBoolean(isMembersString)
    }
    // Passes this fragment as the listener that receives notifyFragmentOfContextChange.
    setChildContextListener(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_directory, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initializeRecyclerView(isMembers)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    inflater.inflate(R.menu.search_menu, menu)
    val searchItem = menu.findItem(R.id.action_search)
    val searchView = MenuItemCompat.getActionView(searchItem) as? SearchView
    searchView?.apply {
      setOnCloseListener {
        Timber.i("closed")
        true
      }
      setOnSearchClickListener {
        Timber.i("clicked")
      }
      findViewById<EditText>(R.id.search_src_text).hint = "Search"
      findViewById<View>(R.id.search_plate).apply {
        activity?.let {
          setBackgroundColor(ContextCompat.getColor(it, android.R.color.transparent))
        }
      }
      // Both callbacks return false, so the SearchView still performs its default handling after
      // the search is queued.
      setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
          Timber.i("String query: ", query)
          runSearch(query)

          return false
        }

        override fun onQueryTextChange(newText: String): Boolean {
          Timber.i(newText)
          // The search is skipped only when the stored and new text are both empty. Clearing "ab"
          // to "" still reloads the unfiltered list, and a null searchString counts as non-empty.
          if (!searchString.equals("", ignoreCase = true) || !newText.equals("", ignoreCase = true))
            runSearch(newText)

          return false
        }
      })
      val searchManager = activity!!
        .getSystemService(Context.SEARCH_SERVICE) as SearchManager
      // Links the view to the activity's searchable configuration from the system SearchManager.
      setSearchableInfo(searchManager.getSearchableInfo(activity!!.componentName))
    }
  }

  /**
   * Clearing searchString makes the reload for the new context unfiltered; the initial load resets
   * paging again itself.
   */
  override fun notifyFragmentOfContextChange(newContextPipelineObject: ContextPipelineObject) {
    currentPage = 0
    isLastPage = false
    searchString = ""
    if (isMembers) getApiMembers(true) else getApiTeams(true)
  }

  /**
   * The parameter shadows the field with the same value; the empty view is registered on the list
   * once the adapter is set.
   */
  fun initializeRecyclerView(isMembers: Boolean) {
    val colorPrimaryInt = coworksPreferences.colorPrimaryInt
    rcAdapter = if (isMembers) {
      MemberRVAdapter(context, this, this.getCurrentCampus(), gson, colorPrimaryInt)
    } else {
      CompaniesRVAdapter(context, this, gson, colorPrimaryInt)
    }
    linearLayoutManager = LinearLayoutManager(context)
    directory_recycler_view.layoutManager = linearLayoutManager
    directory_recycler_view.adapter = rcAdapter
    empty_list_placeholder_icon.setImageDrawable(
      ContextCompat.getDrawable(requireContext(),R.drawable.ic_placeholder_user_solid)
    )
    directory_recycler_view.setEmptyView(emptydataset_layout)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    setHasOptionsMenu(true)
    swipeRefreshLayout.setOnRefreshListener {
      if (isMembers) getApiMembers(true) else getApiTeams(true)
    }
    onScrollListener = object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Example: 20 items loaded, 6 visible, first visible at 14, so 6 + 14 >= 20 and the next
        // page is requested.
        val visibleItemCount = linearLayoutManager!!.childCount
        val totalItemCount = linearLayoutManager!!.itemCount
        val firstVisibleItemPosition = linearLayoutManager!!.findFirstVisibleItemPosition()
        if (!isLoading && !isLastPage) {
          if (visibleItemCount + firstVisibleItemPosition >= totalItemCount
            && firstVisibleItemPosition >= 0 && totalItemCount >= 20) {
            if (isMembers) getApiMembers(false) else getApiTeams(false)
          }
        }
      }
    }
    directory_recycler_view.addOnScrollListener(onScrollListener!!)
    // The spinner is on before the first load, so onCompleted redraws the cards and then hides it.
    swipeRefreshLayout.isRefreshing = true
    if (isMembers) {
      getApiMembers(true)
    } else {
      getApiTeams(true)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Stops delivery from both the page request and any pending search timer once the fragment is
    // destroyed.
    if (subscription != null)
      subscription!!.unsubscribe()
    timerSubscription?.unsubscribe()
  }

  override fun onQueryTextSubmit(query: String): Boolean {
    runSearch(query)
    return true
  }

  override fun onQueryTextChange(newText: String): Boolean {
    runSearch(newText)
    return true
  }

  /**
   * Debounces typing: each call stores the text, shows the spinner, cancels any pending timer and
   * starts a new 750 ms one. Only a timer that is not replaced fires an initial load using the
   * searchString current at that moment. Typing "a" then "b" 300 ms later cancels the first timer,
   * so one load for "ab" runs at about 1050 ms.
   */
  private fun runSearch(text: String) {
    searchString = text
    // The synthetic view property is null when the layout is not present, hence the check.
    if (swipeRefreshLayout != null) {
      swipeRefreshLayout.isRefreshing = true
    }
    if (timerSubscription != null)
      if (!timerSubscription!!.isUnsubscribed) {
        try {
          timerSubscription!!.unsubscribe()
        } catch (e: NullPointerException) {
          Log.e("NPE", e.stackTrace.toString())
        }
      }
    // Emits once after the delay, and the result is handled on the main thread with the other
    // paging state.
    timerSubscription = Observable.timer(750, TimeUnit.MILLISECONDS)
      .subscribeOn(Schedulers.newThread())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        if (isMembers)
          getApiMembers(true)
        else
          getApiTeams(true)
        // Releases the timer after it has fired so the next runSearch finds it already
        // unsubscribed.
        if (timerSubscription != null)
          if (!timerSubscription!!.isUnsubscribed) {
            try {
              timerSubscription!!.unsubscribe()
            } catch (e: NullPointerException) {
              Timber.e(e)
            }
          }
      })
  }

  /*
    * OnItemClickedListener is linked to this fragment. In the Adapter, once a card is clicked
    * this callback executes from the context of the fragment, allowing us to stop the search
    * query, reset the search text and the toolbar color
    * */
  override fun onItemClicked() {
    if (timerSubscription != null) {
      if (!timerSubscription!!.isUnsubscribed) {
        try {
          timerSubscription?.unsubscribe()
        } catch (e: NullPointerException) {
          Timber.e(e)
        }
      }
    }
    // Only the stored filter is cleared; the list keeps its current results until the next load.
    searchString = ""
    activity!!.findViewById<Toolbar>(com.cytetor.coworks.birchroadcellar.R.id.my_toolbar).setBackgroundColor(resources.getColor(R.color.black))
  }

  private fun getApiMembers(initial: Boolean) {
    Timber.i("getApiMembers", "With mock api calledList Called")
    val campusesItem = this.getCurrentCampus()
    // Set before the request so the scroll listener cannot start a second load for the same page.
    // It is cleared in onCompleted or onError.
    isLoading = true
    // An initial load drops the request in flight and restarts at page 0 with an empty adapter
    // and the list at the top. A scroll load appends the next page, so pages run 0, 1, 2 in order.
    if (initial) {
      subscription?.unsubscribe()
      linearLayoutManager!!.scrollToPosition(0)
      currentPage = 0
      isLastPage = false
      (rcAdapter as MemberRVAdapter).clear()
    } else {
      currentPage++
    }
    // Requests one page: the campus id, page size "20", the page index and the filter, which stays
    // null if no search or context change has set it yet.
    subscription = realApiService.getMembersAtCampus(campusesItem.id, Integer.toString(20), Integer.toString(currentPage), searchString)
      .subscribeOn(Schedulers.newThread())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : Subscriber<MembersResponse>() {
        // The cards are redrawn again when the spinner was showing, as for initial and refresh
        // loads. The shared MainActivity.REFRESH_REQUIRED flag forces one more redraw and is
        // consumed by the first load that completes.
        override fun onCompleted() {
          Timber.i("getApiMembers: onCompleted called")
          isLoading = false
          if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing) {
              updateRVAllCards(rcAdapter)
            }
            swipeRefreshLayout.isRefreshing = false
          }
          if (MainActivity.REFRESH_REQUIRED) {
            updateRVAllCards(rcAdapter)
            MainActivity.REFRESH_REQUIRED = false
          }
        }

        override fun onError(e: Throwable) {
          Timber.e(e)
          // The failed page is asked for again on the next scroll.
          if (!initial) currentPage--
          isLoading = false
          // Safe call because the view may be gone by the time the error arrives.
          swipeRefreshLayout?.isRefreshing = false
          context?.toastLong("There was a problem getting members!")
        }

        override fun onNext(membersResponse: MembersResponse?) {
          Timber.i("getApiMembers: onNext: called")
          if (membersResponse != null) {
            // A short page marks the end. For example, 20 then 7 items means no request is made
            // for page 2.
            if (membersResponse.users.size < 20) {
              isLastPage = true
            }
            (rcAdapter as MemberRVAdapter).addAll(membersResponse.users)
            updateRVAllCards(rcAdapter)
          } else {
            Timber.i("Results: The list was null!")
          }
        }
      })
  }

  /**
   * Works like getApiMembers but with CompaniesRVAdapter and the teams list of GetTeamsResponse.
   */
  private fun getApiTeams(initial: Boolean) {
    Timber.i("getApiTeams", "With mock api calledList Called")
    val campusesItem = this.getCurrentCampus()
    isLoading = true
    if (initial) {
      subscription?.unsubscribe()
      linearLayoutManager!!.scrollToPosition(0)
      currentPage = 0
      isLastPage = false
      (rcAdapter as CompaniesRVAdapter).clear()
    } else {
      currentPage++
    }
    subscription = realApiService.getTeamsAtCampus(campusesItem.id, Integer.toString(20), Integer.toString(currentPage), searchString)
      .subscribeOn(Schedulers.newThread())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : Subscriber<GetTeamsResponse>() {
        override fun onCompleted() {
          Timber.i("getApiTeams onCompleted called")
          isLoading = false
          if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing) {
              updateRVAllCards(rcAdapter)
            }
            swipeRefreshLayout.isRefreshing = false
          }
          if (MainActivity.REFRESH_REQUIRED) {
            updateRVAllCards(rcAdapter)
            MainActivity.REFRESH_REQUIRED = false
          }
        }

        override fun onError(e: Throwable) {
          Timber.e(e)
          // Rolls the page index back as in getApiMembers, so the same page is retried on the next
          // scroll.
          if (!initial) currentPage--
          isLoading = false
          swipeRefreshLayout?.isRefreshing = false
          context?.toastLong("There was a problem getting teams.")
        }

        override fun onNext(getTeamsResponse: GetTeamsResponse?) {
          Timber.i("getApiTeams: onNext: called")
          if (getTeamsResponse != null) {
            // Uses the same short-page rule as members: fewer than 20 teams ends paging.
            if (getTeamsResponse.teams.size < 20) {
              isLastPage = true
            }
            (rcAdapter as CompaniesRVAdapter).addAll(getTeamsResponse.teams)
            updateRVAllCards(rcAdapter)
          } else {
            Timber.e("Results: The list was null!")
          }
        }
      })
  }

  companion object {
    val USER = "USER"
    val TEAM = "TEAM"
    private val isMembersString = "isMembersString"

    /**
     * Stores the mode flag in the arguments, where onCreate reads it; a plain constructor leaves
     * the fragment in teams mode.
     */
    fun newInstance(members: Boolean): Directory {
      val directory = Directory()
      val bundle = Bundle()
      bundle.putBoolean(isMembersString, members)
      directory.arguments = bundle
      return directory
    }
  }
}
