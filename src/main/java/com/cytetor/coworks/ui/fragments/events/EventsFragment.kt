/*
 * Shows a paged list of event bookings. Depending on a boolean argument, the list holds either the
 * community's events starting from now or the current user's events starting three months back.
 * onActivityCreated wires pull-to-refresh and scroll-to-bottom loading, then starts the first
 * load. getApiEvents and getMyEvents fetch pages of 20 on a new thread and append each page to the
 * adapter on the main thread. They share currentPage, isLastPage, subscription and the refresh
 * spinner, which is also what keeps a second load from starting. A community switch, a pull to
 * refresh, or a return from the detail screen restarts loading from page 0, while join button taps
 * go through MainActivity.
 */
package com.cytetor.coworks.ui.fragments.events

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.ContextPipelineObject
import com.cytetor.coworks.data.models.api.coworks.Booking
import com.cytetor.coworks.data.models.api.coworks.ListEventsResponse
import com.cytetor.coworks.ui.CustomRecyclerView
import com.cytetor.coworks.ui.activities.MainActivity
import com.cytetor.coworks.ui.activities.ReactNative.Settings.SettingsActivity
import com.cytetor.coworks.ui.fragments.BaseFragment
import com.cytetor.coworks.util.listeners.OnContextSwitchedChildFragmentListener
import com.cytetor.coworks.util.listeners.OnRecylerViewButtonClickListener
import com.cytetor.coworks.util.listeners.OnResourceClickedListener
import com.cytetor.coworks.util.toast
import org.joda.time.DateTime
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class EventsFragment : BaseFragment(), OnRecylerViewButtonClickListener,
    OnContextSwitchedChildFragmentListener, OnResourceClickedListener {
    /**
     * Read once from the arguments in onCreate, and from then on chooses which loader every
     * refresh, scroll and context change calls.
     */
    private var isPersonal: Boolean = false
    /**
     * Buffer for the community loader only: it holds the current page between onNext and
     * completedEventsCall, which empties it after every response.
     */
    private var events: MutableList<Booking>? = null
    private var rcAdapter: EventsRVAdapter? = null

    /**
     * Zero-based page index sent to the API; it is raised before a scroll load and lowered again
     * if that load fails.
     */
    private var currentPage = 0
    /**
     * Once set, the scroll listener stops asking for more pages until an initial load clears it.
     */
    private var isLastPage = false
    /**
     * Personal events are fetched from this many months before now, so recent past events stay in
     * the list.
     */
    private val fromDateMonthOffset = 3
    private var linearLayoutManager: LinearLayoutManager? = null
    private var onScrollListener: RecyclerView.OnScrollListener?= null
    private var subscription: Subscription?= null
    /**
     * Holds the id of the booking last opened in the detail screen; it is only written in the
     * shown code.
     */
    private var selectedBookingId: Int = 0


    companion object {
        /**
         * Bundle key under which newInstance stores the personal flag and onCreate reads it back.
         */
        private var isPersonalString = "isPersonalString"

        fun newInstance(isPersonal: Boolean): EventsFragment {
            val eventsFrag = EventsFragment()

            /**
             * Arguments for data bundle that are passed into the fragment
             */
            val args = Bundle()
            args.putBoolean(isPersonalString, isPersonal)


            eventsFrag.arguments = args

            return eventsFrag
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // Without arguments the flag keeps its false default, so the fragment shows community
            // events.
            isPersonal = requireArguments().getBoolean(isPersonalString)
        }
        events = ArrayList()
        /**
         * This is so the Fragment will listen for when the user has switched
         * Communities, and will update the data in the Fragment.
         */
        childContextListener = this

    }


    //Create the views
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_events, container, false)
        // Only the community list takes part in the options menu, and onCreateOptionsMenu then
        // empties it.
        if (!isPersonal) {
            setHasOptionsMenu(true)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeRecyclerView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A load still running has no view left to show its page in.
        subscription?.unsubscribe()
    }

    //Initialize the recyclerview adapter
    private fun initializeRecyclerView() {
        // Called on view creation and again on every community switch; each call replaces the
        // layout manager and adapter, so rows from the previous community are dropped.
        linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<CustomRecyclerView>(R.id.event_recycler_view).layoutManager = linearLayoutManager

        rcAdapter = EventsRVAdapter(
            requireContext(), this, this,
            eventLoggingUtil, coworksPreferences.colorPrimaryInt, gson, currentUser
        )

        requireView().findViewById<CustomRecyclerView>(R.id.event_recycler_view).adapter = rcAdapter
        requireView().findViewById<ImageView>(R.id.empty_list_placeholder_icon).setImageDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_placeholder_calendar_alt_solid)
        )
        requireView().findViewById<CustomRecyclerView>(R.id.event_recycler_view).setEmptyView(requireView().findViewById<ConstraintLayout>(R.id.emptydataset_layout))

    }

    /**
     * This function updates the data in the Fragment when the Community has changed.
     */
    override fun notifyFragmentOfContextChange(newContextPipelineObject: ContextPipelineObject) {
        // The scroll listener stays attached to the same view, so it keeps working with the new
        // adapter.
        initializeRecyclerView()
        // The loaders reset these values themselves when called with true; setting them here keeps
        // the state consistent before the call.
        currentPage = 0
        isLastPage = false
        when (isPersonal) {
            true -> getMyEvents(true)
            false -> getApiEvents(true)
        }
    }

    //This is where we set up the call to load Events and set the Refresher listener
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pulling down always restarts from page 0 rather than loading the next page.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            when (isPersonal) {
                true -> getMyEvents(true)
                false -> getApiEvents(true)
            }
        }
        onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Loads the next page only when the list cannot scroll further down and has
                // stopped moving. Both loaders set the spinner, so checking it here keeps a second
                // request from overlapping one in flight. Once the last page is reached, reaching
                // the bottom does nothing.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && !requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing && !isLastPage) {
                    when (isPersonal) {
                        true -> getMyEvents(false)
                        false -> getApiEvents(false)
                    }
                }
            }
        }
        requireView().findViewById<CustomRecyclerView>(R.id.event_recycler_view)?.addOnScrollListener(onScrollListener!!)
        // The spinner shows straight away; the loaders set it again themselves.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = true
        when (isPersonal) {
            true -> getMyEvents(true)
            false -> getApiEvents(true)
        }
    }


    /**
     * Runs when a response stream completes. Emptying events here is what makes the next community
     * page add only its own rows to the adapter. For example, page 0 adds 20 rows and is cleared,
     * so page 1 adds just its 20.
     */
    private fun completedEventsCall() {
        // The events are only cleared and the spinner stopped when the refresh layout is found in
        // the view.
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout) != null) {
            events?.clear()
            rcAdapter?.let { updateRVAllCards(it) }
            requireView().findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshLayout)?.isRefreshing = false
        }
    }

    /**
     * Only logs and stops the spinner; rows already shown stay as they are.
     */
    private fun errorEventsCall(e: Throwable) {
        Timber.e(e)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false

    }

    //*This is the call to get all of the community's Events*//
    private fun getApiEvents(initial: Boolean) {

        // Setting this first blocks the scroll listener from starting another load while this one
        // runs.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        if (!initial) {
            currentPage += 1
        } else {
            // A load still running would add its rows to the emptied list.
            subscription?.unsubscribe()
            linearLayoutManager?.scrollToPosition(0)
            currentPage = 0
            isLastPage = false
            rcAdapter?.clear()
            events?.clear()
        }

        // The community list starts at the current moment, sent as the Joda ISO string.
        val currentDateTime = DateTime()
        // Arguments are community id, start time, page size 20 and page index. The subscription is
        // kept so later initial loads and onDestroyView can cancel it.
        subscription = realApiService
            .getEventsAtCommunity(
                currentCommunity.id,
                currentDateTime.toString(),
                "20",
                currentPage.toString()
            )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<ListEventsResponse>() {
                override fun onCompleted() {
                    Timber.i("getApiEvents onCompleted called")
                    completedEventsCall()
                }

                override fun onError(e: Throwable) {
                    Timber.e("getApiEvents: onError called")
                    // The failed page is asked for again on the next scroll.
                    if (!initial) currentPage -= 1
                    errorEventsCall(e)

                }

                override fun onNext(eventsResponse: ListEventsResponse?) {
                    Timber.i("getApiEvents: onNext: called")
                    if (eventsResponse != null) {
                        Timber.i("Events Results: ", eventsResponse.events.toString())
                        // The Joda times are what tell an ended event.
                        Booking.changeDateTimeStringsToJodaTimeDateTimes(eventsResponse.events, eventLoggingUtil)
                        // An empty page neither marks the last page nor touches the adapter.
                        if (eventsResponse.events.size > 0) {

                            //- 1 to convert "count" to "max index"
                            if (eventsResponse.meta.pagination.totalPages - 1 == currentPage) {
                                // For example, with totalPages 3 the pages are 0, 1 and 2, so this
                                // is set while page 2 is being handled.
                                isLastPage = true
                            }
                            events?.addAll(eventsResponse.events)
                            // A copy of the buffer is passed, and because the buffer was emptied
                            // after the previous page, only this page's rows are appended.
                            events?.let { rcAdapter?.addAll(it.toList()) }

                        }
                    } else {
                        Timber.e("Results: The list was null!")
                    }
                }
            })
    }
    //This is the call to get all of the user's personal Events
    private fun getMyEvents(initial: Boolean) {

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        if (!initial) {
            currentPage += 1
        } else {
            // As in the community loader, an unfinished earlier request is dropped before the list
            // is emptied.
            subscription?.unsubscribe()
            linearLayoutManager?.scrollToPosition(0)
            currentPage = 0
            isLastPage = false
            // The personal loader appends straight to the adapter and never fills events, so only
            // the adapter is emptied here.
            rcAdapter?.clear()

        }

        // Same page size and paging as the community load, but starting three months back and
        // filtered by the user's id.
        val currentPersonalEventsDateTime = DateTime().minusMonths(fromDateMonthOffset)
        val user = currentUser
        subscription = realApiService
            .getMyEvents(
                currentCommunity.id, //Community ID
                currentPersonalEventsDateTime.toString(), //Start Date
                user.id, // User ID
                Integer.toString(20), // Count
                currentPage.toString() //Page
            )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<ListEventsResponse>() {
                override fun onCompleted() {
                    Timber.i("getMyEvents: onCompleted called")
                    completedEventsCall()
                }

                override fun onError(e: Throwable) {
                    Timber.e("getMyEvents: onError called")
                    // Same rollback as in the community load, so the failed page number is
                    // requested again.
                    if (!initial) currentPage -= 1
                    errorEventsCall(e)
                }

                override fun onNext(getMyEventsResponse: ListEventsResponse?) {
                    Timber.i("getMyEvents: onNext: called")
                    if (getMyEventsResponse != null) {
                        Timber.i("MyEvents", getMyEventsResponse.events.toString())
                        Booking.changeDateTimeStringsToJodaTimeDateTimes(getMyEventsResponse.events, eventLoggingUtil)
                        for (i in 0 until getMyEventsResponse.events.size) {
                            // When the current user created an event, they are added to its
                            // attendees before the rows are added.
                            if (getMyEventsResponse.events[i].creator.id == user.id) {
                                Timber.i(
                                    "onNext: I am the creator of event",
                                    getMyEventsResponse.events[i].name
                                )
                                getMyEventsResponse.events[i].attendees.add(user)
                            }
                        }

                        //- 1 to convert "count" to "max index"
                        if (getMyEventsResponse.meta.pagination.totalPages - 1 == currentPage) {
                            isLastPage = true
                        }

                        rcAdapter?.addAll(getMyEventsResponse.events)
                        updateRVAllCards(rcAdapter)

                    } else {
                        Timber.i("Results: The list was null!")
                    }
                }
            })
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // setHasOptionsMenu was only called for the community list, and for it every item already
        // placed in the menu is removed.
        if (!isPersonal) {
            Timber.i("onCreateOptionsMenu called")
            menu.clear()
        }

    }

    override fun <T> onRecyclerViewButtonClicked(hold: T, pos: Int) {
        // The adapter passes its own holder, and the cast gives access to the join animation and
        // label views.
        val holder = hold as EventsRVAdapter.EventsRVHolder

        val event = rcAdapter?.getEvent(pos)
        if (event != null) {
            // Taps the base check rejects are only logged. An event with a valid external
            // registration link opens that link in the web view instead of joining.
            if (allowJoinClick(event, currentUser)) {
                if (isLinkValid(event.externalRegistrationUrl)) {
                    getNavController()?.navigate(
                        R.id.action_eventsFragment_to_webviewFragment,
                        Bundle().apply {
                            putString("URL", event.externalRegistrationUrl)
                            putString("resourceName", event.name + " Registration")
                        })
                } else {
                    // Joining toggles on whether the current user already attends.
                    if (event.amIAttending(currentUser.id)) {
                        (activity as MainActivity).unjoinEvent(event) { booking ->
                            context?.toast("Unjoined " + event.name + ".")
                            // Event has unjoined
                            if (booking != null) {
                                // Copying the returned attendees onto the adapter's event lets the
                                // rebind show the new attendance state.
                                event.attendees = booking.attendees
                                animateCheckMark(booking, holder.eventJoinLottie, holder.eventJoinLabelTV, currentUser)
                            }
                            //Notify RV of change so it can update the re-bind the holder
                            rcAdapter?.notifyItemChanged(pos)
                        }
                    } else {
                        (activity as MainActivity).joinEvent(event) { booking ->
                            context?.toast("Joined " + event.name + ".")
                            // Event has been joined
                            if (booking != null) {
                                // The join path refreshes the row only when a booking comes back,
                                // while the unjoin path refreshes it in either case.
                                event.attendees = booking.attendees
                                animateCheckMark(booking, holder.eventJoinLottie, holder.eventJoinLabelTV, currentUser)
                                //Notify RV of change so it can update the re-bind the holder
                                rcAdapter?.notifyItemChanged(pos)
                            }
                        }
                    }
                }
            } else {
                Timber.i("Not allowing click!!!")
            }
        }
    }

    override fun onResourceClicked(clickedItem: Any, view: View) {
        val clickedBooking = clickedItem as Booking
        val intent = Intent(activity as MainActivity, SettingsActivity::class.java)

        // Set the RESOURCE_ID key so that ReactNative screen can pick it up
        val bundle = Bundle().apply {
            // The settings activity receives the route name and booking id through these extras.
            putString("ROUTE", "EventDetail")
            selectedBookingId = clickedBooking.id
            putInt("RESOURCE_ID", clickedBooking.id)
        }
        intent.putExtras(bundle)
        // The request code is not checked on return; any result triggers a reload.
        startActivityForResult(intent, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list reloads from page 0 after the detail screen closes, whatever the request or
        // result code.
        events?.clear()
        if (isPersonal) {
            getMyEvents(true)
        } else {
            getApiEvents(true)
        }
    }

}
