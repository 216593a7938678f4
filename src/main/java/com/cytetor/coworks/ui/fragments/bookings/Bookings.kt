/*
 * Shows the rooms of the current campus that can be booked, either conference rooms or equipment,
 * with the free time slots of each for a chosen date, start time and duration. The user's picks go
 * into the selected fields. Once isFilterDifferentAndValid accepts them, they are copied into the
 * filtered fields, which drive the paged room request. When a page arrives, each room's bookings
 * are parsed, and calcAvailTimes cuts the day's 15-minute slots into free intervals of the chosen
 * length. Clicking a room or a slot pill opens the detail or confirmation screen with the room and
 * selection in a bundle, and a capacity banner loads alongside the list.
 */
package com.cytetor.coworks.ui.fragments.bookings

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.ContextPipelineObject
import com.cytetor.coworks.data.models.MinuteInterval
import com.cytetor.coworks.data.models.TimePair
import com.cytetor.coworks.data.models.api.coworks.Booking
import com.cytetor.coworks.data.models.api.coworks.GetRoomCapacityStatusResponse
import com.cytetor.coworks.data.models.api.coworks.GetRoomsAtCampusResponse
import com.cytetor.coworks.data.models.api.coworks.Room
import com.cytetor.coworks.ui.CustomRecyclerView
import com.cytetor.coworks.ui.activities.MainActivity
import com.cytetor.coworks.ui.fragments.BaseFragment
import com.cytetor.coworks.util.listeners.BookingPillClickListener
import com.cytetor.coworks.util.listeners.OnContextSwitchedChildFragmentListener
import com.cytetor.coworks.util.listeners.RoomDetailClickListener
import com.cytetor.coworks.util.setWithDateObject
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

import org.joda.time.DateTime
import org.joda.time.Interval
import org.joda.time.LocalDate
import org.joda.time.ReadableInstant
import org.joda.time.format.DateTimeFormat

import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

/**
 * Acts as its own listener for the date and time pickers, the duration spinner, room and pill
 * clicks and context changes, so user input flows into the selected fields and from there through
 * updateRoomCards.
 */
class Bookings : BaseFragment(), View.OnClickListener, RoomDetailClickListener, BookingPillClickListener, OnContextSwitchedChildFragmentListener,
    DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, AdapterView.OnItemSelectedListener {

    /**
     * Created in initializeRecyclerView around the rooms list; getApiRooms calls clear on it at
     * the start of every fresh search.
     */
    private lateinit var rcAdapter: BookingRVAdapter
    /**
     * Holds the room request in flight so onDestroyView can unsubscribe it; each call to
     * getApiRooms replaces it.
     */
    private var subscription: Subscription? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Created in initializeRecyclerView and handed to the adapter; onNext appends each page, and
     * the parsing helpers return this same list object.
     */
    private lateinit var rooms: MutableList<Room>
    /**
     * The day's 15-minute slots, built once in onViewCreated; calcAvailTimes works on a copy, so
     * this list stays the same between searches.
     */
    private var slotTimesInMinsList = mutableListOf<MinuteInterval>()
    /**
     * 0 * 60 + 0 is midnight; with the end of 23 * 60 + 59 = 1439, the slot builder's last slot
     * ends at 1425.
     */
    private var campusBusinessStartTimeInMinutes = 0 * 60 + 0
    /**
     * Must match the spinner entry chosen in initializeSearchFilters (index 1 of timePairs, 30
     * mins), or the first onItemSelected call would count as a filter change.
     */
    private var selectedDurationInMinutes = 30 //default is 30 mins
    private val campusBusinessEndTimeInMinutes = 23 * 60 + 59
    /**
     * Length of every slot, and the tolerance window for start times that lie just in the past in
     * isFilterDifferentAndValid.
     */
    private val slotTimeMinimum: Int = 15
    private lateinit var timePairs: MutableList<TimePair>

    /**
     * Months here are 1-based, as in Joda's monthOfYear, so the date picker is given selectedMonth
     * - 1.
     */
    private var selectedYear: Int = 0
    private var selectedMonth: Int = 0
    private var selectedDay: Int = 0
    private var selectedHour: Int = 0
    private var selectedMinute: Int = 0

    //Tracking current search filter choices.
    private var filteredYear: Int = 0
    private var filteredMonth: Int = 0
    private var filteredDay: Int = 0
    private var filteredHour: Int = 0
    private var filteredMinute: Int = 0
    private var filteredDurationInMinutes: Int = 0
    /**
     * The start used by the room request and by calcAvailTimes; setFilterValuesToSelectedValues
     * points it at the same object as selectedBookingDateTime, and calcAvailTimes tests that by
     * reference.
     */
    private lateinit var filteredBookingDateTime: DateTime

    /**
     * Zero-based page index sent with each request; each page asks for perPage rooms.
     */
    private var currentPage: Int = 0
    private var perPage: Int = 8
    /**
     * isLoading and isLastPage keep the scroll listener from asking for a page while one is
     * loading or after the final page has arrived.
     */
    private var isLoading = false
    private var isLastPage = false
    private var isLoadingCapacityStatus = false
    private lateinit var selectedBookingDateTime: DateTime
    private lateinit var onScrollListener: RecyclerView.OnScrollListener
    /**
     * Read from the fragment arguments; it picks "Conference" or "Equipment" in both requests and
     * is passed to the adapter.
     */
    private var isBookings: Boolean = true
    private var capacitySubscription: Subscription? = null

    //Always set seconds and milliseconds to zero
    private val nowDateTime: DateTime
        get() {
            // Rebuilding from the fields drops seconds and millis, so comparisons with the
            // minute-precision picks are not shifted by the current second.
            val nowDateTime = DateTime.now()
            return DateTime(
                nowDateTime.year,
                nowDateTime.monthOfYear,
                nowDateTime.dayOfMonth,
                nowDateTime.hourOfDay,
                nowDateTime.minuteOfHour
            )
        }

    /** @return false if filter was the same, or if filter date and time is before current.  Returns true otherwise.
     */
    private val isFilterDifferentAndValid: Boolean
        get() {
            // Each selected field is compared with its filtered twin; if all six match, the list
            // already shows this choice and no search is needed.
            if (selectedYear == filteredYear && selectedMonth == filteredMonth && selectedDay == filteredDay
                && selectedHour == filteredHour && selectedMinute == filteredMinute
                && selectedDurationInMinutes == filteredDurationInMinutes
            ) {
                Timber.i("Search", "Nothing changed in the filter")
                return false
            }

            if (selectedBookingDateTime.isBefore(nowDateTime)) {
                // A past selection is accepted only when it lies within the current slot, less
                // than slotTimeMinimum minutes ago. Otherwise a toast is shown and the search is
                // not rerun. The getter is read on every selection change, so reading it can show
                // that toast.
                return if (selectedBookingDateTime.isAfter(nowDateTime.minusMinutes(slotTimeMinimum))) {
                    true
                } else {
                    Toast.makeText(
                        context,
                        "This date is in the past!",
                        Toast.LENGTH_SHORT
                    ).show()
                    false
                }
            } else {
                Timber.i("Search", "SOMETHING changed in the filter")
            }
            return true
        }

    /**
     * Without arguments, isBookings keeps its default of true, so the conference-room list is
     * shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        childContextListener = this

        if(arguments != null){
            isBookings = arguments!!.getBoolean(IS_BOOKINGS)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing after the super call removes all items from the menu, so this screen shows no
        // options menu items.
        menu.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bookings, container, false)
    }

    /**
     * Order matters: initializeTimes fills timePairs and the filtered fields that the first
     * request and the spinner need, and the slot list must exist before that request completes and
     * calcAvailTimes runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeTimes()
        slotTimesInMinsList = intializeDayTimeSlotInMinutes(
            campusBusinessStartTimeInMinutes,
            campusBusinessEndTimeInMinutes,
            slotTimeMinimum
        )
        initializeRecyclerView(view)
        initializeSearchFilters()
        intializeListeners()
        fetchCapacityStatus()
    }

    /**
     * One click listener serves both pickers; each opens preset to the current selection and
     * reports back to onDateSet or onTimeSet on this fragment.
     */
    private fun intializeListeners() {
        val listener = View.OnClickListener { view ->
            when (view.id) {
                R.id.calendarImageView, R.id.calendarText -> {
                    // The picker uses 0-based months, hence selectedMonth - 1; onDateSet adds the
                    // 1 back.
                    val dpd: DatePickerDialog =
                        DatePickerDialog.newInstance(
                            this,
                            selectedYear,
                            selectedMonth - 1,
                            selectedDay
                        )
                    dpd.setAccentColor(coworksPreferences.colorPrimaryInt)
                    dpd.show(fragmentManager!!, "Datepickerdialog")
                }
                R.id.timeImageView, R.id.timeText -> {
                    // false asks for a 12-hour clock, in line with the AM/PM text shown in
                    // timeText.
                    val tpd: TimePickerDialog =
                        TimePickerDialog.newInstance(
                            this,
                            selectedHour,
                            selectedMinute,
                            false
                        )

                    tpd.setOnCancelListener {
                        Timber.d("Timepicker Dialog was cancelled")
                    }
                    tpd.setAccentColor(coworksPreferences.colorPrimaryInt)
                    tpd.show(fragmentManager!!, "Timepickerdialog")
                }
            }
        }
        requireView().findViewById<ImageView>(R.id.calendarImageView).setOnClickListener(listener)
        requireView().findViewById<TextView>(R.id.calendarText).setOnClickListener(listener)
        requireView().findViewById<ImageView>(R.id.timeImageView).setOnClickListener(listener)
        requireView().findViewById<TextView>(R.id.timeText).setOnClickListener(listener)
        requireView().findViewById<TextView>(R.id.meetingLengthLabel).setOnClickListener(listener)

    }

    /**
     * Spinner labels come from timePairs in order, so a spinner position is also a timePairs
     * index.
     */
    private fun initializeSearchFilters() {
        val durationAdapter: ArrayAdapter<String> =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, getDurationLengthText())
        durationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.lengthSpinner).adapter = durationAdapter
        requireView().findViewById<Spinner>(R.id.lengthSpinner).onItemSelectedListener = this
        // Selecting index 1 fires onItemSelected with 30 minutes; since that equals
        // filteredDurationInMinutes and no time field has changed, the filter check returns false
        // and no second search starts.
        requireView().findViewById<Spinner>(R.id.lengthSpinner).setSelection(1) //set spinner to 30 mins.

        val today = DateTime.now()
        // "h:mm a" prints, e.g., 9:05 AM, while formatTime later writes the padded 09:05 AM.
        val fmt = DateTimeFormat.forPattern("h:mm a")

        requireView().findViewById<TextView>(R.id.timeText)?.text = fmt.print(today)
    }

    /**
     * Seeds the selected and filtered fields from one now value so they start equal, and builds
     * the duration choices.
     */
    private fun initializeTimes() {
        val now: DateTime = DateTime.now()
        //initialize booking search filters
        selectedYear = now.year
        selectedMonth = now.monthOfYear
        selectedDay = now.dayOfMonth
        selectedHour = now.hourOfDay
        selectedMinute = now.minuteOfHour


        //initialize booking desired filters
        filteredYear = selectedYear
        filteredMonth = selectedMonth
        filteredDay = selectedDay
        filteredHour = selectedHour
        filteredMinute = selectedMinute
        filteredDurationInMinutes = selectedDurationInMinutes

        // Built from the fields, so seconds and millis are zero; filteredBookingDateTime then
        // takes this very object.
        selectedBookingDateTime =
            DateTime(selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute)
        filteredBookingDateTime =
            selectedBookingDateTime


        // Each choice pairs minutes with a label; calcAvailTimes splits a duration into 15-minute
        // slots, e.g. 90 minutes becomes 6 slots.
        timePairs = mutableListOf()
        timePairs.add(TimePair(15, "15 mins"))
        timePairs.add(TimePair(30, "30 mins"))
        timePairs.add(TimePair(45, "45 mins"))
        timePairs.add(TimePair(60, "1 hour"))
        timePairs.add(TimePair(90, "1 hour 30 mins"))
        timePairs.add(TimePair(120, "2 hours"))
        timePairs.add(TimePair(180, "3 hours"))
        timePairs.add(TimePair(240, "4 hours"))
    }

    /** @param initial is set to true when the user searches the rooms again.
     * The RV adapter is then emptied out, and the page is set to 0. */
    private fun getApiRooms(initial: Boolean) {

        // isLoading blocks the scroll listener until onCompleted or onError clears it.
        isLoading = true
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .isRefreshing = true

        // A later page moves currentPage forward first; a fresh search scrolls to the top, resets
        // paging and clears the adapter before asking for page 0.
        if (!initial) {
            currentPage++
        } else {
            linearLayoutManager?.scrollToPosition(0)
            currentPage = 0
            isLastPage = false
            rcAdapter.clear()
        }

        // Asks for the campus' rooms of the chosen type, sent as a one-name JSON array, over a
        // window from filteredBookingDateTime to one day later, for page currentPage of perPage
        // rooms. Network work runs on the io scheduler and the callbacks run on the main thread.
        subscription = realApiService.getRoomsAtCampus(
            getCurrentCampus().id,
            gson.toJson(arrayOf(if (isBookings) "Conference" else "Equipment")),
            filteredBookingDateTime.toString(),
            filteredBookingDateTime.plusDays(1).toString(),
            perPage.toString(), currentPage.toString()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<GetRoomsAtCampusResponse?>() {
                override fun onCompleted() {
                    Timber.i("getApiRoomsList onCompleted called")
                    // Parse string dates into Joda Time and set availability intervals.
                    rooms = parseAndSetTimeObjects(rooms)
                    // Both helpers change and return the list they receive, so rooms keeps the
                    // same object; after every page they run for all rooms loaded so far, not just
                    // the new ones.
                    rooms = parseRoomsAndSetAvailbilityIntervals(rooms)

                    isLoading = false

                    // The view may be gone by now, so it is checked before requireView, which
                    // throws without a view. The cards are redrawn with the new intervals only
                    // while the refresh indicator still shows.
                    if (view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout) != null) {
                        if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {
                            updateRVAllCards(rcAdapter)
                        }
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                            ?.isRefreshing = false
                    }
                }

                override fun onError(e: Throwable) {
                    Timber.e(e)
                    // The failed page is asked for again on the next scroll.
                    if (!initial) currentPage--
                    isLoading = false
                    // view may be null here, hence the safe calls; the snackbar's Retry starts
                    // again from page 0.
                    view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                    (activity as MainActivity?)?.launchSnackBar(
                        "Failed to fetch rooms.", { getApiRooms(true) },
                        "Retry"
                    )
                }

                override fun onNext(getRoomsAtCampusResponse: GetRoomsAtCampusResponse?) {
                    Timber.i("getApiRoomsList: onNext: called")
                    if (getRoomsAtCampusResponse != null) {
                        Timber.i("Results", getRoomsAtCampusResponse.rooms.toString())
                        // Pages are zero-based, so the last one is totalPages - 1; e.g. with 3
                        // pages, reaching currentPage 2 stops further scroll loads.
                        if (getRoomsAtCampusResponse.meta.pagination.totalPages - 1 == currentPage) {
                            isLastPage = true
                        }
                        // Rooms are appended and drawn at once; their availability intervals are
                        // only computed later in onCompleted.
                        rooms.addAll(getRoomsAtCampusResponse.rooms)
                        updateRVAllCards(rcAdapter)
                    } else {
                        Timber.i("Results", "The list was null!")
                    }
                }

            })
    }

    /**
     * Fetches the capacity banner only when the campus preference enables it and otherwise hides
     * the banner layout. The request runs alongside the room list, and onDestroyView unsubscribes
     * it.
     */
    private fun fetchCapacityStatus() {

        if (getCurrentCampus().preferences.bookings.isCapacityWindowBannerEnabled) {
            isLoadingCapacityStatus = true

            capacitySubscription = realApiService.getRoomCapacityStatus(getCurrentCampus().id, if (isBookings) "Conference" else "Equipment")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<GetRoomCapacityStatusResponse?>() {
                    override fun onCompleted() {
                        Timber.i("getRoomCapacity onCompleted called")

                        isLoadingCapacityStatus = false
                    }

                    override fun onError(e: Throwable) {
                        Timber.e(e)
                        (activity as MainActivity?)?.launchSnackBar(
                            "Failed to fetch the capacity status.", { fetchCapacityStatus() },
                            "Retry"
                        )
                    }

                    override fun onNext(getRoomCapacityStatusResponse: GetRoomCapacityStatusResponse?) {
                        Timber.i("getRoomCapacity: onNext: called")
                        if (getRoomCapacityStatusResponse != null) {
                            Timber.i("Results", getRoomCapacityStatusResponse.toString())
                            requireView().findViewById<TextView>(R.id.capacity_status_text).text = getRoomCapacityStatusResponse.capacity.message
                            // Only "low", "medium" and "high" tint the icon; any other status
                            // still shows the message and the icon with its current tint.
                            if(getRoomCapacityStatusResponse.capacity.status == "low"){
                                requireView()
                                    .findViewById<ImageView>(R.id.capacity_icon_iv)
                                    .setColorFilter(
                                        resources.getColor(R.color.capacityStatusLow),
                                        PorterDuff.Mode.SRC_IN
                                    )
                            }else if (getRoomCapacityStatusResponse.capacity.status == "medium"){
                                requireView()
                                    .findViewById<ImageView>(R.id.capacity_icon_iv)
                                    .setColorFilter(
                                        resources.getColor(R.color.capacityStatusMed),
                                        PorterDuff.Mode.SRC_IN
                                    )
                            }else if (getRoomCapacityStatusResponse.capacity.status == "high"){
                                requireView()
                                    .findViewById<ImageView>(R.id.capacity_icon_iv)
                                    .setColorFilter(
                                        resources.getColor(R.color.capacityStatusHigh),
                                        PorterDuff.Mode.SRC_IN
                                    )
                            }
                            requireView().findViewById<TextView>(R.id.capacity_status_text).visibility = View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.capacity_icon_iv).visibility = View.VISIBLE
                        } else {
                            Timber.i("Results", "The list was null!")
                        }
                    }

                })
        }
        else {
            requireView().findViewById<LinearLayout>(R.id.banner_linear_layout).visibility = View.GONE
        }

    }

    /**
     * Replaces each room's bookings with the converted list; rooms with null bookings are left as
     * they are and give calcAvailTimes nothing to subtract.
     */
    private fun parseAndSetTimeObjects(rooms: MutableList<Room>): MutableList<Room> {

        for (i in rooms.indices) {
            if (rooms[i].bookings != null) {
                rooms[i].bookings =
                    Booking.changeDateTimeStringsToJodaTimeDateTimes(
                        rooms[i].bookings,
                        analyticsUtil
                    )
            } else {
                Timber.i("changeDateTimeStrings: The room has no bookings.")
            }
        }
        return rooms
    }

    /**
     * Each room gets its free intervals for filteredBookingDateTime. A failure in one room is
     * logged and sent to analyticsUtil, that room keeps its previous intervals, and the loop moves
     * on to the next room.
     */
    private fun parseRoomsAndSetAvailbilityIntervals(roomsWithBookings: MutableList<Room>): MutableList<Room> {
        for (i in roomsWithBookings.indices) {
            Timber.i("Room:", roomsWithBookings[i].name)
            try {
                roomsWithBookings[i].availabilityIntervals =
                    calcAvailTimes(roomsWithBookings[i].bookings, slotTimesInMinsList, filteredBookingDateTime)
            } catch (e: Exception) {
                analyticsUtil.logCrash(e)
                Timber.e(e)
            }
        }
        return roomsWithBookings
    }

    /**
     * Creates the rooms list and hands it to the adapter with this fragment as both click
     * listeners, then wires pull-to-refresh and the paging scroll listener and starts the first
     * request.
     */
    fun initializeRecyclerView(view: View) {
        rooms = mutableListOf()

        linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<CustomRecyclerView>(R.id.roomsRecyclerView).setLayoutManager(linearLayoutManager)

        //pass the click listeners to the adapter
        rcAdapter = BookingRVAdapter(
            requireContext(), rooms, this, this, coworksPreferences.colorPrimaryInt,
                isBookings
        )

        requireView().findViewById<CustomRecyclerView>(R.id.roomsRecyclerView)?.setAdapter(rcAdapter)
        requireView().findViewById<ImageView>(R.id.empty_list_placeholder_icon).setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_placeholder_calendar_alt_solid
            )
        )
        requireView().findViewById<CustomRecyclerView>(R.id.roomsRecyclerView)?.setEmptyView(
            requireView().findViewById<ConstraintLayout>(R.id.emptydataset_layout)
        )

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setOnRefreshListener {
                // Pull-to-refresh reloads page 0 and the capacity banner.
                getApiRooms(true)
                fetchCapacityStatus()
            }

        onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                //loads the next page once the list is idle at the bottom
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && !isLastPage) {
                    // canScrollVertically(1) is false at the bottom, and the idle check means the
                    // next page is asked for once scrolling stops there.
                    getApiRooms(false)
                }
            }
        }
        requireView().findViewById<CustomRecyclerView>(R.id.roomsRecyclerView)
            ?.addOnScrollListener(onScrollListener)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .isRefreshing = true

        getApiRooms(true)
    }

    /**
     * Labels only, in timePairs order, so spinner positions line up with timePairs.
     */
    private fun getDurationLengthText(): List<String> {
        val listDurationLengthText: MutableList<String> = ArrayList()
        for (i in timePairs.indices) {
            listDurationLengthText.add(timePairs[i].label)
        }
        return listDurationLengthText
    }

    /**
     * @return the intervals of the filtered duration that do not overlap any booking
     */
    private fun calcAvailTimes(bookings: List<Booking>?, daySlots: List<MinuteInterval>,
        forDateTime: DateTime): List<Interval> {
        // bookings may be null, in which case no slot is removed.
        val slots = ArrayList(daySlots)
        val forbiddenList = ArrayList<MinuteInterval>()
        var permittedList = mutableListOf<Interval>()

        var firstSlotIndex: Int
        // The comparison is by reference. It holds while filteredBookingDateTime and
        // selectedBookingDateTime are one object, as after initializeTimes or
        // setFilterValuesToSelectedValues, and then slots that have already begun are skipped. For
        // example, 10:17 (minute 617) lies in (615, 630), so the first slot offered is (630, 645);
        // a boundary such as 630 reaches the same slot through both tests. The index never exceeds
        // slots.size - 1, so the subList range below stays valid, possibly empty.
        if (selectedBookingDateTime === forDateTime) {
            firstSlotIndex = 0
            for (i in 0 until slots.size) {
                if (forDateTime.minuteOfDay == slots[i].startTimeInMinutes) {
                    firstSlotIndex = i
                } else if (forDateTime.minuteOfDay > slots[i].startTimeInMinutes && forDateTime.minuteOfDay <= slots[i].endTimeInMinutes) {
                if (slots.size - 1 >= i + 1) {
                    firstSlotIndex = i + 1
                } else {
                    //we have reached end of the list
                }
            }
            }
        } else {
            firstSlotIndex = 0
        }

        // The end index is exclusive, so the last slot of the day is never offered. baseline is a
        // view over slots, and slots is a copy of daySlots, so the removals below never change
        // slotTimesInMinsList.
        val baseline = slots.subList(firstSlotIndex, slots.size - 1)
        // Today's midnight, keeping the current seconds and millis; the booking test below
        // compares against this date rather than forDateTime, so bookings that ended before today
        // are skipped.
        val timeNoDate = DateTime().withHourOfDay(0).withMinuteOfHour(0)



        if (bookings != null) {
            for (booking in bookings) {
                //For each potential period that may require subtraction...

                if ((booking.startTimeObject.isAfter(timeNoDate)
                        || booking.startTimeObject.isEqual(timeNoDate))
                    || (booking.startTimeObject.isBefore(timeNoDate)
                        && booking.endTimeObject.isAfter(timeNoDate))
                ) {
                    // Each slot is rebuilt on forDateTime's date, e.g. 630 minutes is 37,800,000
                    // ms, or 10:30. An overlapping slot is removed, and the i-- then i++ keeps i
                    // on the slot that moved into its place. Joda intervals that only touch do not
                    // overlap, so a booking ending at 10:30 leaves (630, 645) free.
                    var i = 0
                    while (i < baseline.size) {
                        //if there is overlap between dailyBlocks and booking, remove interval instantly
                        val start: ReadableInstant = DateTime(
                            forDateTime
                        ).withMillisOfDay(baseline[i].startTimeInMinutes * 60 * 1000)
                        val end = DateTime(
                            forDateTime
                        ).withMillisOfDay(baseline[i].endTimeInMinutes * 60 * 1000)
                        val slotInterval =
                            Interval(start, end)
                        if (booking.intervalObject.overlaps(slotInterval)) {
                            forbiddenList.add(baseline.removeAt(i--))
                        }
                        i++
                    }
                }
            }
        }

        // Slots per window: 30 gives 2, 45 gives 3 and 90 gives 6; 15 is not above the minimum and
        // gives 1.
        val slotsPerDuration = if (filteredDurationInMinutes > slotTimeMinimum) {
            filteredDurationInMinutes / slotTimeMinimum
        } else {
            1
        }
        // We subtract one since the head will be included.
        var subListEnd: Int
        var k = 0
        // Windows are consecutive and never share a slot, stepping by slotsPerDuration from the
        // first remaining slot; a window that would run past the list ends the loop.
        while (k < baseline.size) {
            subListEnd = k + slotsPerDuration - 1
            if (subListEnd < baseline.size) {

                // The span equals the duration only when no slot inside the window was removed.
                // For 30 minutes, (630, 645) and (645, 660) give 10:30 to 11:00, while (630, 645)
                // and (660, 675) span 45 and are skipped.
                if (baseline[subListEnd].endTimeInMinutes - baseline[k].startTimeInMinutes <= filteredDurationInMinutes) {

                    // Interval bounds use the date searched for. Minutes convert as hour and
                    // remainder, so 615 becomes 10:15.
                    val start = DateTime(
                        forDateTime.year,
                        forDateTime.monthOfYear,
                        forDateTime.dayOfMonth,
                        baseline[k].startTimeInMinutes / 60,
                        baseline[k].startTimeInMinutes % 60
                    )

                    val end = DateTime(
                        forDateTime.year,
                        forDateTime.monthOfYear,
                        forDateTime.dayOfMonth,
                        baseline[subListEnd].endTimeInMinutes / 60,
                        baseline[subListEnd].endTimeInMinutes % 60
                    )
                    val interval =
                        Interval(
                            start,
                            end
                        )

                    permittedList.add(interval)
                }
            } else {
                break
            }
            k = subListEnd + 1
        }

        // An empty list means no free window of the chosen length on that day.
        return permittedList
    }

    /**
     * Unsubscribing stops both requests' callbacks, some of which call requireView, which throws
     * once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.unsubscribe()
        capacitySubscription?.unsubscribe()
    }

    override fun onDestroy() {
        super.onDestroy()
        //clear listeners, to limit the overhead.
        if (view?.findViewById<Spinner>(R.id.lengthSpinner) != null) {
            requireView().findViewById<Spinner>(R.id.lengthSpinner).setOnClickListener(null)
        }
    }

    /**
     * A context change restarts the room list from page 0; the capacity banner is not fetched
     * again here.
     */
    override fun notifyFragmentOfContextChange(newContextPipelineObject: ContextPipelineObject?) {
        getApiRooms(true)
    }


    /**
     * Sets the field as well as returning it. prev starting at 0 also means "no previous point",
     * so with a start of 0 the pairs begin at (15, 30). For example, 0, 1439 and 15 give 94 slots
     * from (15, 30) to (1410, 1425), because the next point, 1440, passes the end.
     */
    private fun intializeDayTimeSlotInMinutes(
        startByMinute: Int, endByMin: Int, slotDurationMin: Int
    ): MutableList<MinuteInterval> {

        slotTimesInMinsList = mutableListOf()
        var prev = 0
        var now = startByMinute //start time of the day in minutes out of 24 * 60.

        while (now <= endByMin) {
            if (prev != 0) {
                slotTimesInMinsList.add(MinuteInterval(prev, now))
            }
            prev = now
            now += slotDurationMin
        }
        return slotTimesInMinsList
    }

    /**
     * Uses today's date with the given hour and minute; "hh:mm a" pads the hour, so 14 and 5 give
     * 02:05 PM.
     */
    private fun formatTime(hours: Int, minutes: Int): String {
        val time =
            DateTime().withHourOfDay(hours).withMinuteOfHour(minutes)
        val fmt = DateTimeFormat.forPattern("hh:mm a")
        return fmt.print(time)
    }

    /**
     * Called from onDateSet when today was picked with a past time. It moves the time to now and
     * reruns the search if that differs from the last one, reading selectedYear, selectedMonth and
     * selectedDay as they are at that moment.
     */
    private fun setTimeToNow(){
        selectedHour = DateTime.now().hourOfDay
        selectedMinute = DateTime.now().minuteOfHour
        val timeText = requireView().findViewById<TextView>(R.id.timeText)
        timeText.text = formatTime(selectedHour, selectedMinute)

        selectedBookingDateTime =
            setLocalDateTime(selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute)
        if (isFilterDifferentAndValid) {
            updateRoomCards()
        } else {
            Timber.i("Search Changed", " but the filter was the same.")
        }
    }

    /**
     * Refused when start plus duration is already past. At 10:20 with 30 minutes, 9:45 ends at
     * 10:15 and is refused here; 10:00 passes this test, but isFilterDifferentAndValid then finds
     * it more than 15 minutes old, shows its own toast and does not search.
     */
    override fun onTimeSet(view: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int) {

        if (DateTime().withYear(selectedYear).withMonthOfYear(selectedMonth).withDayOfMonth(selectedDay).withHourOfDay(hourOfDay)
                .withMinuteOfHour(minute).plusMinutes(selectedDurationInMinutes).isBeforeNow) {
            Toast.makeText(activity, "You cannot book in the past!", Toast.LENGTH_SHORT).show()
        }else{
            selectedHour = hourOfDay
            selectedMinute = minute
            val timeText = requireView().findViewById<TextView>(R.id.timeText)
            timeText.text = formatTime(hourOfDay, minute)

            selectedBookingDateTime =
                setLocalDateTime(selectedYear, selectedMonth, selectedDay, hourOfDay, minute)
            if (isFilterDifferentAndValid) {
                updateRoomCards()
            } else {
                Timber.i("Search Changed", " but the filter was the same.")
            }
        }
    }

    /**
     * The picker's month is 0-based, hence the + 1. Today is accepted even with a past time, which
     * is then moved to now, and any later day is accepted; an earlier day only shows a toast and
     * changes nothing.
     */
    override fun onDateSet(view: DatePickerDialog, selectedYear: Int, selectedMonthOfYear: Int, selectedDayOfMonth: Int) {

        val dateTimeTemp = DateTime().withYear(selectedYear).withMonthOfYear(selectedMonthOfYear + 1).withDayOfMonth(selectedDayOfMonth)
            .withHourOfDay(selectedHour).withMinuteOfHour(selectedMinute)

        if(dateTimeTemp.toLocalDate() == LocalDate() && dateTimeTemp.isBeforeNow || dateTimeTemp.isAfterNow) {

            if(dateTimeTemp.toLocalDate() == LocalDate() && dateTimeTemp.isBeforeNow){
                // This runs before the new date is stored, so setTimeToNow builds from the
                // previous date fields; the final check below uses the new date.
                setTimeToNow()
                Toast.makeText(activity, "You cannot book in the past!", Toast.LENGTH_SHORT).show()
            }

            this.selectedMonth = selectedMonthOfYear + 1
            this.selectedDay = selectedDayOfMonth
            this.selectedYear = selectedYear

            val now = DateTime.now()
            val currentYear = now.year
            val currentMonthOfYear = now.monthOfYear
            val currentDayOfMonth = now.dayOfMonth
            // "Tomorrow" only matches within the same month; e.g. on Jan 31, Feb 1 takes the month
            // branch and shows as "Feb 01".
            val currentDayOfMonthPlusOne = currentDayOfMonth + 1


            if (selectedYear == currentYear) {
                if (selectedMonthOfYear + 1 == currentMonthOfYear) {
                    if (selectedDayOfMonth == currentDayOfMonth) {
                        requireView().findViewById<TextView>(R.id.calendarText)?.text = "Today"
                    } else if (selectedDayOfMonth == currentDayOfMonthPlusOne) {
                        requireView().findViewById<TextView>(R.id.calendarText)?.text = "Tomorrow"
                    } else {
                        val date =
                            DateTime.now().withMonthOfYear(selectedMonthOfYear + 1).withDayOfMonth(
                                selectedDayOfMonth
                            )
                        setWithDateObject(
                            requireView().findViewById<TextView>(R.id.calendarText), date, "MMM dd"
                        )
                    }
                } else {
                    val date =
                        DateTime.now().withMonthOfYear(selectedMonthOfYear + 1).withDayOfMonth(
                            selectedDayOfMonth
                        )
                    setWithDateObject(
                        requireView().findViewById<TextView>(R.id.calendarText), date, "MMM dd"
                    )
                }
            } else {
                // Dates in another year get the numeric pattern, which includes the year.
                val date = DateTime.now().withYear(selectedYear).withMonthOfYear(selectedMonthOfYear + 1).withDayOfMonth(
                    selectedDayOfMonth
                )
                setWithDateObject(
                    requireView().findViewById<TextView>(R.id.calendarText), date, "MM/dd/YY"
                )
            }


            // Built from the stored fields, so seconds and millis are zero before the filter check
            // compares it with now.
            selectedBookingDateTime =
                setLocalDateTime(selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute)
            if (isFilterDifferentAndValid) {
                updateRoomCards()
            }
        }else{
            if(dateTimeTemp.isBeforeNow){
                Toast.makeText(activity, "You cannot book in the past!", Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * Takes the fields as given, with seconds and millis set to zero, in the default time zone.
     */
    private fun setLocalDateTime(selectedYear: Int, selectedMonth: Int, selectedDay: Int, selectedHour: Int, selectedMinute: Int): DateTime {
        return DateTime(
            selectedYear,
            selectedMonth,
            selectedDay,
            selectedHour,
            selectedMinute
        )
    }

    /**
     * After startup, the filtered fields change only here; the search then restarts from page 0.
     */
    private fun updateRoomCards() {
        setFilterValuesToSelectedValues()
        getApiRooms(true)
    }


    /**
     * filteredBookingDateTime takes the same object as selectedBookingDateTime, which the
     * reference test in calcAvailTimes depends on.
     */
    private fun setFilterValuesToSelectedValues() {
        filteredYear = selectedYear
        filteredMonth = selectedMonth
        filteredDay = selectedDay
        filteredHour = selectedHour
        filteredMinute = selectedMinute
        filteredBookingDateTime = selectedBookingDateTime
        filteredDurationInMinutes = selectedDurationInMinutes
    }


    /**
     * Sends the selected values, not the filtered ones behind the list; a negative position
     * navigates with an empty bundle.
     */
    private fun launchBookingDetailFragment(pos: Int) {
        val bundle = Bundle()
        if (pos >= 0) {
            bundle.putString(KEY_ROOM, gson.toJson(rooms[pos]))
            bundle.putLong(SELECTED_DATE_TIME, selectedBookingDateTime.millis)
            bundle.putInt(BOOKING_DURATION, selectedDurationInMinutes)
        }

        getNavController()?.navigate(R.id.action_bookingsFragment2_to_bookingDetailFragment, bundle)
    }

    /**
     * innerAdapterPosition indexes the room's availabilityIntervals, so it must come from the
     * intervals calcAvailTimes built for the current rooms; the chosen interval is sent as JSON
     * under CHOSEN_TIME_SLOT.
     */
    private fun launchBookingConfirmationFragment(
        view: View,
        outerAdapterPosition: Int,
        innerAdapterPosition: Int
    ) {
        val chosenTimeSlot = gson.toJson(
            rooms[outerAdapterPosition].availabilityIntervals[innerAdapterPosition]
        )
            val bundle = Bundle()
            bundle.putString(KEY_ROOM, gson.toJson(rooms[outerAdapterPosition]))
            bundle.putLong(SELECTED_DATE_TIME, selectedBookingDateTime.millis)
            bundle.putInt(BOOKING_DURATION, selectedDurationInMinutes)
            bundle.putString(CHOSEN_TIME_SLOT, chosenTimeSlot)
            getNavController()?.navigate(R.id.action_bookingsFragment_to_bookingConfirmationFragment, bundle)
    }

    override fun onRoomClicked(pos: Int, view: View) {
        launchBookingDetailFragment(pos)
    }

    override fun onClick(view: View) {
        when (view.id) {

        }
    }

    override fun onBookingPillClicked(
        view: View,
        outerAdapterPosition: Int,
        innerAdapterPosition: Int
    ) {
        launchBookingConfirmationFragment(view, outerAdapterPosition, innerAdapterPosition)
    }

    /**
     * position indexes timePairs directly, e.g. 3 gives 60 minutes; the search reruns only if the
     * filter check accepts the change.
     */
    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        selectedDurationInMinutes = timePairs[position].timeInMinutes
        if (isFilterDifferentAndValid) {
            updateRoomCards()
        } else {
            Timber.i("Search Changed", " but the filter was the same.")
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
    }

    /**
     * Keys of the bundles built in this class; IS_BOOKINGS is read back in onCreate.
     */
    companion object {
        val KEY_ROOM = "KEY_ROOM"
        val SELECTED_DATE_TIME = "SELECTED_DATE_TIME"
        val BOOKING_DURATION = "BOOKING_DURATION"
        val CHOSEN_TIME_SLOT = "CHOSEN_TIME_SLOT"
        val IS_BOOKINGS = "IS_BOOKINGS"
        /**
         * Stores the flag under IS_BOOKINGS; a fragment created without arguments shows the
         * bookings list by default.
         */
        fun newInstance(isBookings: Boolean) : Bookings {
            val bookingsFragment = Bookings()
            val bundle = Bundle()
            bundle.putBoolean(IS_BOOKINGS, isBookings)
            bookingsFragment.arguments = bundle
            return bookingsFragment
        }
    }
}
