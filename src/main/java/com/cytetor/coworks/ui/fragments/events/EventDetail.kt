/*
 * Shows one event booking: its image, name, description, time range, location, information link,
 * attendee list and join button. The booking comes in two ways. It can arrive as JSON in the
 * fragment arguments, which onCreate parses. It can also be fetched by id in onViewCreated. Both
 * paths end in populateUI, which fills every view from localEvent, and in updateAttendees, which
 * refills the attendee adapter and its title. The join button calls MainActivity's join or unjoin,
 * and their callbacks replace localEvent and redraw. The pending fetch is kept in subscription and
 * cancelled in onDestroyView.
 */
package com.cytetor.coworks.ui.fragments.events

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.airbnb.lottie.LottieAnimationView
import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.api.coworks.Booking
import com.cytetor.coworks.data.models.api.coworks.GetBookingResponse
import com.cytetor.coworks.data.models.api.coworks.UserThicck
import com.cytetor.coworks.ui.CustomRecyclerView
import com.cytetor.coworks.ui.activities.MainActivity
import com.cytetor.coworks.ui.fragments.BaseFragment
import com.cytetor.coworks.util.backgroundGradientRecolor
import com.cytetor.coworks.util.formatToCoworksDateTimeString
import com.cytetor.coworks.util.notNullOrEmpty
import com.cytetor.coworks.util.toast
import com.cytetor.coworks.util.toastLong
import com.squareup.picasso.Picasso

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatterBuilder

import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

/**
 * Every redraw reads the booking held in localEvent, so any code that replaces that field must
 * then call populateUI or updateAttendees for the screen to change.
 */
class EventDetail : BaseFragment() {

    companion object {
        /**
         * Returns a fragment with no arguments. onCreate then leaves bookingId at 0 and localEvent
         * null, so onViewCreated neither populates the views nor starts a fetch.
         */
        fun newInstance() = EventDetail()
    }

    /**
     * The booking on screen. The API response and the join and unjoin callbacks replace it, and
     * the click listener reads it at click time.
     */
    var localEvent: Booking? = null
    /**
     * Backing list for the attendee adapter. It is reset in onViewCreated before the adapter is
     * built, so a recreated view starts empty.
     */
    var eventParticipantList = mutableListOf<UserThicck>()
    var rcAdapter: AttendeesRVAdapter? = null
    private val hostedString = ""
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * The in-flight getEvent call. It is unsubscribed in onDestroyView so its callbacks stop once
     * the view is gone.
     */
    private var subscription: Subscription? = null
    /**
     * A value of 0 means no id was passed, and the API fetch runs only when this is above 0.
     */
    private var bookingId = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_events_detail, container, false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.let { args ->
            try {
                // getInt returns 0 when the key is absent.
                bookingId = args.getInt("bookingId")
                // If parsing throws a NullPointerException, it is only logged and localEvent stays
                // null.
                localEvent = gson.fromJson(
                    args.getString("booking"),
                    Booking::class.java
                )
            } catch (ex: NullPointerException) {
                ex.printStackTrace()
                Timber.e(ex)
            }

        }
    }

    /**
     * populateUI runs here before rcAdapter exists, so the attendee refresh inside it does nothing
     * on this first pass. The fetch result arrives later on the main thread, after the adapter is
     * attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        eventParticipantList = mutableListOf()
        localEvent?.let {
            populateUI()
        }
        // Both paths can run, so the argument booking is shown first and then redrawn from the API
        // copy.
        if (bookingId > 0){
            getApiEvent(bookingId)
        }

        //Set up the scrolling recyclerview
        linearLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        var rv: CustomRecyclerView? = requireView().findViewById(R.id.participantsRecyclerView)

        // Add the layoutmanager to the customrecyclerview
        if (rv != null) {
            rv.layoutManager = linearLayoutManager
        }
        // Initialize the rcAdapter we'll use for all of the cards and add it to the custom recyclerview
        rcAdapter =
            AttendeesRVAdapter(
                context,
                eventParticipantList,
                (activity as MainActivity).navController,
                gson,
                0
            )
        rv = requireView().findViewById(R.id.participantsRecyclerView)
        if (rv != null) {
            // The adapter keeps the list it was created with, and updateAttendees later hands it
            // copies through replaceItems.
            rv.adapter = rcAdapter
        }
    }

    /**
     * Redraws the whole screen from localEvent. It may run twice: once from onViewCreated and
     * again when the fetch completes.
     */
    fun populateUI() {

        //Color the "hosted by" icon
        val hostedByIv = requireView().findViewById<ImageView>(R.id.hosted_by_imageview)
        if (hostedByIv != null) {
            hostedByIv.setColorFilter(coworksPreferences.colorPrimaryInt)
        }

        // When called from onViewCreated, rcAdapter is still null here.
        updateRVAllCards(rcAdapter)
        rcAdapter?.notifyDataSetChanged()

        localEvent?.let { event ->
            //Image finagling
            val eventImage: ImageView? = requireView().findViewById(R.id.eventImageview)
            if (eventImage != null) {
                backgroundGradientRecolor(
                    eventImage,
                    coworksPreferences.colorPrimaryInt
                )
                // Loads the event photo when it has a URL, otherwise the bundled placeholder. Both
                // go into the gradient-recoloured image view.
                if (event.eventPhoto?.fileUrl != null) {
                    Picasso.get()
                        .load(event.eventPhoto?.fileUrl)
                        .into(requireView().findViewById<ImageView>(R.id.eventImageview))
                } else {
                    Picasso.get()
                        .load(R.drawable.placeholder_events)
                        .into(requireView().findViewById<ImageView?>(R.id.eventImageview))
                }
            }

            //Description finagling
            requireView().findViewById<TextView>(R.id.name)?.text = event.name
            val descriptionTV = requireView().findViewById<TextView>(R.id.descriptionContent)
            // Html parsing
            if (descriptionTV != null) {
                // HTML goes to the WebView and leaves descriptionTV untouched. Plain text is used
                // only when there is no HTML. With neither, a fallback text is shown in italic,
                // using the typeface of the time summary.
                if (event.descriptionHtml != null && event.descriptionHtml != "") {
                    requireView().findViewById<WebView>(R.id.textContent).loadDataWithBaseURL(
                        null,
                        event.descriptionHtml,
                        "text/html",
                        "UTF-8",
                        null
                    )
                } else if (event.description != null) {
                    descriptionTV?.text = event.description
                } else {
                    descriptionTV?.text = "No Description"
                    val eventTimeSummary =
                        requireView().findViewById<TextView>(R.id.eventTimeSummary)
                    descriptionTV.setTypeface(eventTimeSummary?.typeface, Typeface.ITALIC)
                }
            }

            // Join or manage registration button
            var eventJoinLayout: ConstraintLayout? = requireView().findViewById(R.id.buttonLayout)
            var joinButton: LottieAnimationView? =
                requireView().findViewById(R.id.event_join_lottie)
            var joinText: TextView? = requireView().findViewById(R.id.event_join_text)
            var joinDivider: ConstraintLayout? =
                requireView().findViewById(R.id.external_join_constraint)
            // The button state is drawn once before the listener is attached. The listener redraws
            // it again after each click.
            updateJoinButtonState(context,
                event,eventJoinLayout, joinButton, joinText, joinDivider, coworksPreferences.colorPrimaryInt, currentUser)
            val joinLayout = requireView().findViewById<ConstraintLayout>(R.id.buttonLayout)
            // The listener reads localEvent at click time rather than the event captured here, so
            // it always acts on the booking returned by the latest join or unjoin.
            joinLayout?.setOnClickListener {
                localEvent?.let { event ->
                    if(allowJoinClick(event, currentUser)) {
                        // A valid external registration URL opens the webview, titled "<name>
                        // Registration", instead of calling the join or unjoin API.
                        if (isLinkValid(event.externalRegistrationUrl)) {
                            navController?.let {
                                val bundle = Bundle().apply {
                                    putString("URL", event.externalRegistrationUrl)
                                    putString("resourceName", "${event.name} Registration")
                                }
                                it.navigate(
                                    R.id.action_eventsDetailFragment_to_webviewFragment,
                                    bundle
                                )
                            }
                        } else {
                            // Find out if they're attending or not and call the appropriate function
                            if (event.amIAttending(currentUser.id)) {
                                (activity as MainActivity).unjoinEvent(event) {
                                    // A null booking from the callback leaves the screen and
                                    // localEvent unchanged.
                                    it?.let {
                                        localEvent = it
                                        localEvent?.let { it1 -> updateAttendees(it1) }
                                        // The unjoin toast uses the returned booking's name, while
                                        // the join toast below uses the name from click time.
                                        context?.let { it1 -> toast(it1, "Unjoined ${it.name}.") }
                                        animateCheckMark(it, requireView().findViewById(R.id.event_join_lottie),
                                            requireView().findViewById(R.id.event_join_text), currentUser)
                                    }
                                }
                            } else {
                                (activity as MainActivity).joinEvent(event) {
                                    it?.let {
                                        localEvent = it
                                        localEvent?.let { it1 -> updateAttendees(it1) }
                                        context?.let { it1 -> toast(it1, "Joined ${event.name}.") }
                                        animateCheckMark(it, requireView().findViewById(R.id.event_join_lottie),
                                            requireView().findViewById(R.id.event_join_text), currentUser)
                                    }
                                }
                            }
                        }
                        // Redraws the button from localEvent after either branch, whether an
                        // external link was opened or a join or unjoin request was made.
                        localEvent?.let { event ->
                            var eventJoinLayout: ConstraintLayout? = requireView().findViewById(R.id.buttonLayout)
                            var joinButton: LottieAnimationView? =
                                requireView().findViewById(R.id.event_join_lottie)
                            var joinText: TextView? = requireView().findViewById(R.id.event_join_text)
                            var joinDivider: ConstraintLayout? =
                                requireView().findViewById(R.id.external_join_constraint)
                            updateJoinButtonState(context,
                                event,eventJoinLayout, joinButton, joinText, joinDivider, coworksPreferences.colorPrimaryInt, currentUser)
                        }
                    } else {
                        // When allowJoinClick refuses, the click is only logged.
                        Timber.i("Not allowing click!!!")
                    }
                }
            }

            // Both times use the same pattern, and only the date of the start time is printed. For
            // example, a start at 14:30 and an end at 16:00 print "02:30 PM - 04:00 PM" after the
            // date, with two spaces between date and time.
            val datetimeIn =
                DateTime.parse(event.startTime, DateTimeFormat.forPattern("YYYY-MM-d'T'HH:mm:ss.SSSZ"))
            val datetimeOut =
                DateTime.parse(event.endTime, DateTimeFormat.forPattern("YYYY-MM-d'T'HH:mm:ss.SSSZ"))
            val datePattern = DateTimeFormat.forPattern("MMM dd")
            val dateStart = datePattern.print(datetimeIn)
            val timePattern = DateTimeFormat.forPattern("hh:mm a")
            val timeStart = timePattern.print(datetimeIn)
            val timeStop = timePattern.print(datetimeOut)
            val eventTimeSummary = requireView().findViewById<TextView>(R.id.eventTimeSummary)
            if (eventTimeSummary != null) {
                eventTimeSummary.text = "$dateStart  $timeStart - $timeStop"
            }
            // The room name takes priority over the location. A location that is empty (compared
            // ignoring case) leaves the title as it was.
            if (event.room != null) {
                requireView().findViewById<TextView>(R.id.eventLocationTitle)?.text =
                    event.room.name
            } else if (event.location != null && !event.location.equals("", true)) {
                requireView().findViewById<TextView>(R.id.eventLocationTitle)?.text =
                    event.location
            }
            // The information link appears only for a non-empty URL and opens the webview titled
            // "Information Link". Otherwise it is set INVISIBLE, so it keeps its space, and the
            // links container is not hidden.
            if (event.externalInformationUrl != null && event.externalInformationUrl != "") {
                requireView().findViewById<ConstraintLayout>(R.id.links)?.visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.informationLinkContainer)?.visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.informationLinkContainer)
                    ?.setOnClickListener {
                        navController?.let {
                            val bundle = Bundle().apply {
                                putString("URL", event.externalInformationUrl)
                                putString("resourceName", "Information Link")
                            }
                            it.navigate(R.id.action_eventsDetailFragment_to_webviewFragment, bundle)
                        }
                    }
            } else {
                requireView().findViewById<LinearLayout>(R.id.informationLinkContainer)?.visibility =
                    View.INVISIBLE
            }
        }
    }

    /**
     * Refreshes only the attendee section. When registration is external, the title is replaced
     * and the list is left as it was.
     */
    fun updateAttendees(event: Booking) {

        event.notNullOrEmpty {
            if (isLinkValid(event.externalRegistrationUrl)) {
                requireView().findViewById<TextView>(R.id.attendeesTitle)?.text = "Attendees are managed externally"
            } else {
                // The list is cleared and refilled in place. The adapter gets a copy, so a later
                // clear does not empty the adapter's items.
                eventParticipantList.clear()
                eventParticipantList.addAll(event.attendees)
                rcAdapter?.replaceItems(eventParticipantList.toMutableList())

                eventParticipantList.let {
                    requireView().findViewById<TextView>(R.id.attendeesTitle)?.text = parseAttendeesTitle(it.size, event.attendeeMax, event.attendeeJoinDeadline)
                }
            }
        }
    }

    /**
     * Builds the title as the string resource plus the counts. For example, 12 attendees with a
     * max of 20 gives " (12/20)", and a max of null or 0 gives " (12)". A join deadline adds " |
     * Join By: " and the formatted deadline. If the attendeesTitle view is missing, only the bare
     * resource string is returned.
     */
    fun parseAttendeesTitle(numAttendees: Int, attendeesMax: Int?, attendeesJoinDeadline: String?) : String {
        val attendeesTitleTv = requireView().findViewById<TextView>(R.id.attendeesTitle)
        var string: String = resources.getString(R.string.attendees_title)
        attendeesTitleTv?.let {
            string = StringBuilder(string).apply {
                append(" (${numAttendees}")
            }.toString()
            // Only add attendee max text if attendee max isn't null or 0
            if (attendeesMax != null && attendeesMax > 0) {
                string = StringBuilder(string).apply {
                    append("/${attendeesMax}")
                }.toString()
            }
            string = StringBuilder(string).apply {
                append(")")
            }.toString()
            // Only add join deadline text if deadline isn't null
            if (attendeesJoinDeadline != null) {
                string = StringBuilder(string).apply {
                    // The deadline string is parsed by the Joda DateTime constructor, which
                    // expects an ISO-format value.
                    append(" | Join By: ${formatToCoworksDateTimeString(DateTime(attendeesJoinDeadline), "MMM dd hh:mm aa")}")
                }.toString()
            }
            // Ends only the lambda; the method still returns the string built so far.
            return@let
        }
        return string
    }

    private fun parseDurationText(dateTimeParam: DateTime): String {
        val dateTimeFormatter = DateTimeFormatterBuilder().appendClockhourOfHalfday(1)
            .appendLiteral(":")
            .appendMinuteOfHour(2)
            .appendLiteral(" ")
            .appendHalfdayOfDayText()
            .toFormatter()

        return dateTimeParam.toString(dateTimeFormatter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the fetch so onNext and onCompleted cannot call requireView after the view is
        // destroyed.
        subscription?.unsubscribe()
    }

    /**
     * Runs the request on the io scheduler and delivers the result on the main thread. onNext
     * stores the booking and refreshes the attendees, then onCompleted redraws everything from it.
     * On error only a toast is shown, and the screen keeps whatever was drawn from the arguments.
     */
    private fun getApiEvent(bookingId: Int) {
        subscription =
            realApiService.getEvent(bookingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<GetBookingResponse>() {
                    override fun onCompleted() {
                        Timber.i("getApiEvent: onCompleted called")
                        populateUI()
                    }

                    override fun onError(e: Throwable) {
                        Timber.e(e)
                        context?.let {
                            toastLong(it, "There was a problem getting the event.")
                        }
                    }

                    override fun onNext(getEventResponse: GetBookingResponse?) {
                        Timber.i("getApiEvent: onNext: called")
                        getEventResponse?.let { response ->
                            response.booking?.let {
                                Timber.i("Results [Events] ", response.booking.toString())
                                // The booking goes through this conversion before it is stored, so
                                // both updateAttendees and the later populateUI read the converted
                                // booking.
                                Booking.changeDateTimeStringsToJodaTimeDateTimes(listOf(response.booking), analyticsUtil)
                                localEvent = response.booking
                                // A null booking in the response skips this block, so localEvent
                                // keeps its previous value.
                                updateAttendees(response.booking!!)
                            }
                        } ?: Timber.i("Results: The list was null!")
                    }
                }
            )
    }

}
