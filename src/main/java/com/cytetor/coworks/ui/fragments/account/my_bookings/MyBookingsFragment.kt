/*
 * Lists the current user's bookings at the current campus from the past month, with upcoming ones
 * first and past ones after, and lets the user cancel one. The view setup builds the RecyclerView
 * and its adapter around one shared mutable list. After injection in onActivityCreated, the first
 * fetch runs as an Rx call on the IO scheduler, with results handled on the main thread. Fetch
 * results and cancellations both change that same list in place and then call updateRVAllCards
 * with the adapter. Swipe-to-refresh runs the fetch again, and the stored subscription is
 * unsubscribed when the view is destroyed.
 */
package com.cytetor.coworks.ui.fragments.account.my_bookings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cytetor.coworks.R
import com.cytetor.coworks.data.core.BaseApplication
import com.cytetor.coworks.data.models.api.coworks.Booking
import com.cytetor.coworks.data.models.api.coworks.DeleteBookingResponse
import com.cytetor.coworks.data.models.api.coworks.GetMyBookingsResponse
import com.cytetor.coworks.ui.CustomRecyclerView
import com.cytetor.coworks.ui.activities.MainActivity
import com.cytetor.coworks.ui.fragments.BaseFragment
import com.cytetor.coworks.util.listeners.BookingCancelButtonListener
import com.cytetor.coworks.util.toastLong
import org.joda.time.DateTime
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber
import java.util.Collections

class MyBookingsFragment : BaseFragment(), AdapterView.OnItemSelectedListener,
    BookingCancelButtonListener {

    /**
     * Holds the most recently started request. Each fetch or cancel overwrites it, and
     * onDestroyView unsubscribes whichever one is stored at that point.
     */
    private var subscription: Subscription? = null
    /**
     * This is the list object the adapter is built with. After initializeRecyclerView it is only
     * changed through clear, addAll and remove, so the adapter keeps reading the same instance.
     * Positions passed to onCancelButtonClicked index into it.
     */
    private var myBookings: MutableList<Booking> = mutableListOf()

    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var rcAdapter: MyBookingRVAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_bookings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeRecyclerView(view)

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setOnRefreshListener { getMyBookings() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injection runs here, after the view already exists, and before the first fetch is
        // started.
        BaseApplication.get(requireContext()).component.inject(this)
        getMyBookings()
    }

    /**
     * Sets up the RecyclerView, its adapter and its empty view.
     */
    fun initializeRecyclerView(view: View) {
        // A fresh list is made each time the view is created, so a recreated view and its new
        // adapter start out empty rather than sharing entries with the old adapter.
        myBookings = mutableListOf()

        linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<CustomRecyclerView>(R.id.myBookingsRecyclerview).apply {
            layoutManager = this@MyBookingsFragment.linearLayoutManager
        }

        rcAdapter = MyBookingRVAdapter(
            requireContext(),
            myBookings,
            this,
            eventLoggingUtil,
            coworksPreferences.colorPrimaryInt
        )

        // Finally setting adapter to RecyclerView
        requireView().findViewById<CustomRecyclerView>(R.id.myBookingsRecyclerview)
            .adapter = rcAdapter

        requireView().findViewById<CustomRecyclerView>(R.id.myBookingsRecyclerview)
            .setEmptyView(requireView().findViewById<ConstraintLayout>(R.id.emptydataset_layout))

    }

    private fun getMyBookings() {
        // The lower bound is one month before now, sent in Joda's ISO 8601 text form. When the
        // earlier month is shorter, Joda clamps the day to that month's last valid day.
        val oneMonthAgo = DateTime().minusMonths(1)
        subscription = realApiService.getMyBookings(
            currentCampus.id,
            oneMonthAgo.toString(),
            currentUser.id
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<GetMyBookingsResponse?>() {
                override fun onCompleted() {
                    Timber.i("getMyBookings onCompleted called")
                    if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout) != null) {
                        // An active refresh spinner means the user pulled to refresh, so the list
                        // is redrawn through updateRVAllCards. Otherwise this is the initial load,
                        // and switchUIState gets the list and the progress bar. In both cases the
                        // spinner is then cleared.
                        if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                                .isRefreshing
                        ) {
                            updateRVAllCards(rcAdapter)
                        } else {
                            switchUIState(
                                requireView().findViewById<CustomRecyclerView>(R.id.myBookingsRecyclerview),
                                requireView().findViewById<ProgressBar>(R.id.progressBar)
                            )
                        }
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                            false
                    }
                }

                // Reads view and context as nullable, so if the fragment has lost its view or
                // detached, the UI and toast steps are skipped instead of throwing.
                override fun onError(e: Throwable) {
                    Timber.e(e)
                    view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                    view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                    context?.let { toastLong(it, "There was a problem getting your bookings!") }
                }

                override fun onNext(response: GetMyBookingsResponse?) {
                    Timber.i("getMyBookings: onNext: called")
                    if (response != null) {
                        Timber.i("Results", response.bookings.toString())

                        // Copies the response bookings into a new ArrayList before conversion, so
                        // the converter receives its own list.
                        val originalBookings = arrayListOf<Booking>().apply {
                            addAll(response.bookings)
                        }

                        // The converted bookings supply the endTimeObject and startTimeObject
                        // values that the split and the sorts below read.
                        val newBookings =
                            Booking.changeDateTimeStringsToJodaTimeDateTimes(originalBookings, analyticsUtil)


                        val futureBookings = mutableListOf<Booking>()
                        val pastBookings = mutableListOf<Booking>()

                        // Keeps bookings whose archived flag is false or null. A booking counts as
                        // past only once its end time has passed, so one that has started but not
                        // yet ended is grouped with the future bookings.
                        for(i in 0 until newBookings.size) {
                            if(newBookings[i].archived != true) {
                                if (newBookings[i].endTimeObject.isBeforeNow) pastBookings.add(
                                    newBookings[i]
                                )
                                else futureBookings.add(newBookings[i])
                            }
                        }


                        // Future bookings are sorted by start time, soonest first. Bookings with
                        // no start time go last.
                        Collections.sort(futureBookings, Comparator { o1, o2 ->
                            if(o1.startTimeObject == null || o2.startTimeObject == null) {
                                // compareValues on Booleans orders false before true, so a missing
                                // start sorts later. With o1 missing and o2 set,
                                // compareValues(true, false) is 1 and o1 goes after. When both are
                                // missing the result is 0.
                                return@Comparator compareValues(o1.startTimeObject == null, o2.startTimeObject == null)
                            } else
                                if (o1.startTimeObject.isBefore(o2.startTimeObject)) {
                                    -1
                                } else if (o1.startTimeObject.isAfter(o2.startTimeObject)) {
                                    1;
                                } else {
                                    0;
                                }
                        })

                        // Past bookings are sorted the other way, with the most recently started
                        // first, and again those with no start time last.
                        Collections.sort(pastBookings, Comparator { o1, o2 ->
                            if(o1.startTimeObject == null || o2.startTimeObject == null) {
                                // Nulls are handled the same way as for the future bookings, but
                                // the non-null results are reversed. If o1 starts before o2, the
                                // result is 1, so the later start comes first.
                                return@Comparator compareValues(o1.startTimeObject == null, o2.startTimeObject == null)
                            } else

                                if (o1.startTimeObject.isBefore(o2.startTimeObject)) {
                                    1;
                                } else if (o1.startTimeObject.isAfter(o2.startTimeObject)) {
                                    -1;
                                } else {
                                    0;
                                }

                        })


                        // Fills the list in place with future bookings first and past ones after,
                        // keeping the adapter's reference valid.
                        myBookings.clear()
                        myBookings.addAll(futureBookings)
                        myBookings.addAll(pastBookings)

                        updateRVAllCards(rcAdapter)
                    } else Timber.i("Results", "The list was null!")
                }
            })
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {}
    override fun onNothingSelected(parent: AdapterView<*>) {}
    /**
     * pos is treated as an index into myBookings, so it must match the order the adapter is
     * currently showing.
     */
    override fun onCancelButtonClicked(pos: Int) {
        cancelBooking(myBookings[pos])
    }

    private fun cancelBooking(booking: Booking) {
        // The id must be non-null; !! throws before any request is made if it is missing.
        subscription = realApiService.cancelBooking(booking.id!!).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<DeleteBookingResponse?>() {
                override fun onCompleted() {
                    Timber.i("cancelBooking onCompleted called")
                }

                override fun onError(e: Throwable) {
                    context?.let { toastLong(it, "There was a problem cancelling the booking!") }
                    Timber.e(e)
                }

                override fun onNext(response: DeleteBookingResponse?) {
                    Timber.i("cancelBooking: onNext: called")
                    // On success, casts the host to MainActivity to show a snackbar. It then
                    // removes the captured Booking object rather than an index, so a refresh that
                    // reordered the list in the meantime does not shift which entry is targeted.
                    if (response != null) {
                        (activity as MainActivity).launchSnackBar("Successfully cancelled booking.",
                            null,
                            null
                        )
                        myBookings.remove(booking)
                        updateRVAllCards(rcAdapter)
                    } else Timber.i("Results", "Cancel booking failed")
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unsubscribing keeps callbacks from the last request from touching a view that no longer
        // exists. Earlier subscriptions that were overwritten are not covered.
        subscription?.unsubscribe()
    }

    companion object {
        /**
         * Builds the fragment without an arguments bundle, since all of its data comes from
         * injection and the API call.
         */
        fun newInstance(): MyBookingsFragment {
            return MyBookingsFragment()
        }
    }
}
