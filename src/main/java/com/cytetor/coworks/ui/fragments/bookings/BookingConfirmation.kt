/*
 * Shows a confirmation screen for a room booking and sends the booking to the server. onCreate
 * reads the room, selected date, duration and chosen time slot from the fragment arguments, and
 * setViews fills and tints the views and wires the book button. bookRoom joins the slot's hour and
 * minute with the selected date, stores those times back in start and end, and subscribes to the
 * booking request off the main thread. A successful response opens a dialog offering a calendar
 * entry for the stored times, and either answer pops the back stack. The subscription is kept so
 * that onDestroyView can unsubscribe.
 */
package com.cytetor.coworks.ui.fragments.bookings

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.navigation.Navigation

import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.api.coworks.Booking
import com.cytetor.coworks.data.models.api.coworks.GetBookingResponse
import com.cytetor.coworks.data.models.api.coworks.Room
import com.cytetor.coworks.ui.activities.MainActivity
import com.cytetor.coworks.ui.fragments.BaseFragment
import com.cytetor.coworks.util.backgroundGradientRecolor
import com.cytetor.coworks.util.notNullOrEmpty
import com.cytetor.coworks.util.setCursorColor
import com.cytetor.coworks.util.toast
import com.cytetor.coworks.util.services.CrashAnalyticsUtil
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.fragment_booking_confirmation.*

import org.joda.time.DateTime
import org.joda.time.Interval
import org.joda.time.format.DateTimeFormat
import org.json.JSONObject

import retrofit2.HttpException

import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

class BookingConfirmation : BaseFragment() {

    private var room: Room? = null
    private var selectedDateTime: DateTime? = null
    private var chosenTimeSlot: Interval? = null
    /**
     * Minutes shown in duration_textview; it stays 0 when the fragment has no arguments.
     */
    private var bookingDuration = 0
    /**
     * Both start and end are first copied from the chosen slot in setViews, then replaced in
     * bookRoom by the booked times, which the calendar intent reads.
     */
    private var start: DateTime? = null
    private var end: DateTime? = null
    /**
     * Holds the pending booking request so onDestroyView can unsubscribe from it.
     */
    private var subscription: Subscription? = null

    companion object {
        fun newInstance(): BookingConfirmation {
            return BookingConfirmation()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_booking_confirmation, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        bundle?.let {
            // Room and Interval arrive as JSON strings decoded with gson, while the selected date
            // arrives as epoch milliseconds; Bundle.getLong returns 0 when that key is missing.
            room = gson.fromJson(it.getString(Bookings.KEY_ROOM), Room::class.java)
            selectedDateTime = DateTime(it.getLong(Bookings.SELECTED_DATE_TIME))
            bookingDuration = it.getInt(Bookings.BOOKING_DURATION)
            chosenTimeSlot = gson.fromJson(it.getString(Bookings.CHOSEN_TIME_SLOT), Interval::class.java)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViews()
    }

    /**
     * Establishes and populates the views found in
     * `fragment_booking_confirmation.xml`
     */
    private fun setViews() {
        book_button.backgroundGradientRecolor(coworksPreferences.getColorPrimaryInt())
        occupancy_imageview.setColorFilter(coworksPreferences.getColorPrimaryInt())
        ViewCompat.setBackgroundTintList(
            booking_title_edittext,
            ColorStateList.valueOf(coworksPreferences.getColorPrimaryInt())
        )
        booking_title_edittext.setCursorColor(coworksPreferences.getColorPrimaryInt())

        // The view!! lookups are valid because setViews runs only from onViewCreated, after the
        // layout is inflated.
        room?.notNullOrEmpty { room ->
            room.name?.let {
                view!!.findViewById<TextView>(R.id.roomTitle).text = it
            }

            room.capacity?.let {
                view!!.findViewById<TextView>(R.id.roomCapacityLabel).text =
                    "Fits $it"
            }

            // Without a photo URL the placeholder drawable is loaded instead, so the image view
            // never keeps stale content.
            if (room.roomPhoto?.fileUrl != null) {
                Picasso.get().load(room.roomPhoto?.fileUrl)
                    .into(view!!.findViewById<ImageView>(R.id.roomImageView))
            } else {
                Picasso.get().load(R.drawable.placeholder_conference)
                    .into(view!!.findViewById<ImageView>(R.id.roomImageView))
            }
        }

        if (chosenTimeSlot != null) {
            chosenTimeSlot?.let {
                // Parsing each endpoint's string form gives start and end their own DateTime
                // values, separate from the Interval.
                start = DateTime.parse(it.start.toString())
                end = DateTime.parse(it.end.toString())

                val dateFormatter = DateTimeFormat.forPattern("MMMM dd, yyyy")
                // For example, a start of 9:30 and an end of 10:30 print as "9:30 AM - 10:30 AM",
                // followed by the end time's zone abbreviation in parentheses.
                val timeFormatter = DateTimeFormat.forPattern("h:mm a")
                val tzFormatter = DateTimeFormat.forPattern("zzz")

                // The date label comes from selectedDateTime and not from the slot, matching how
                // bookRoom takes its date.
                date_textview.text = dateFormatter.print(selectedDateTime)
                time_textview.text =
                    "${timeFormatter.print(start)} - ${timeFormatter.print(end)} (${tzFormatter.print(
                        end
                    )})"

            }
        } else {
            Timber.e("Chosen time slot is null")
        }

        bookingDuration.let {
            // The value is shown as plain minutes, so 90 prints "90 minutes".
            duration_textview.text = "$it minutes"
        }

        currentUser?.let { user ->
            booking_title_edittext.setText("${user.firstName} ${user.lastName}'s Booking")
        }

        // The room card's occupancy icon is tinted with SRC_ATOP using an id from the
        // birchroadcellar R class; the safe call skips tinting when the card holds no such view.
        included_room_card.findViewById<ImageView>(com.cytetor.coworks.birchroadcellar.R.id.occupancy_imageview)
            ?.setColorFilter(
                coworksPreferences.getColorPrimaryInt(),
                PorterDuff.Mode.SRC_ATOP
            )

        book_button.setOnClickListener {
            bookRoom()
        }
    }

    /*
        Note: This builds the start and end DateTime objects by combining the hour and minute of
        the start and end variables with the date of the selectedDateTime variable.
     */
    private fun bookRoom() {

        // Disabling the button blocks repeat taps while the request runs; onCompleted or onError
        // turns it back on.
        book_button.isEnabled = false


        // The hour and minute come from start and the year, month and day from selectedDateTime,
        // with seconds and millis zeroed; a 14:30 start on selected day D becomes D at
        // 14:30:00.000.
        val newStartTime =
            DateTime().withHourOfDay(start!!.hourOfDay).withMinuteOfHour(start!!.minuteOfHour)
                .withDate(
                    selectedDateTime!!.year,
                    selectedDateTime!!.monthOfYear,
                    selectedDateTime!!.dayOfMonth
                )
                .withSecondOfMinute(0).withMillisOfSecond(0)
        val newEndTime =
            DateTime().withHourOfDay(end!!.hourOfDay).withMinuteOfHour(end!!.minuteOfHour)
                .withDate(
                    selectedDateTime!!.year,
                    selectedDateTime!!.monthOfYear,
                    selectedDateTime!!.dayOfMonth
                )
                .withSecondOfMinute(0).withMillisOfSecond(0)

        // toDateTimeISO().toString() yields an ISO 8601 string with the zone offset, the format
        // sent to the API.
        val startString =
            newStartTime.toDateTimeISO().toString()
        val endString =
            newEndTime.toDateTimeISO().toString()

        // The calendar entry offered afterwards gets the booked times.
        start = newStartTime
        end = newEndTime

        // currentUser, room and room.id are required here; the !! operators throw if any is null.
        val user = currentUser!!
        val titleString = booking_title_edittext.text.toString()

        // The request runs on the io scheduler and its callbacks arrive on the main thread, where
        // the views can be touched.
        subscription = realApiService.bookRoom(
            user.id,
            room!!.id!!,
            currentCampus.id,
            startString,
            endString,
            titleString,
            "android"
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                Subscriber<GetBookingResponse>() {
                override fun onCompleted() {

                    // The safe call covers a view that has already been destroyed by the time the
                    // response arrives.
                    book_button?.isEnabled = true

                    Timber.i("getApiEvents: onCompleted called")

                    (activity as MainActivity?)?.launchSnackBar(
                        "Booked room successfully!",
                        null, null
                    )
                }

                override fun onError(error: Throwable) {

                    book_button?.isEnabled = true

                    // For an HTTP error the body is read as JSON of the form
                    // {"error":{"message":...}}; any failure while reading it, including a null
                    // body, falls back to the timeslot message, and errors that are not HTTP
                    // errors get the generic message.
                    val errorMessage = if (error is HttpException) {
                        try {
                            JSONObject(error.response()!!.errorBody()!!.string()).getJSONObject(
                                "error"
                            ).getString("message")
                        } catch (e: Exception) {
                            "This timeslot is not available for this room!"
                        }

                    } else {
                        "An unexpected error occured. Please try again."

                    }

                    // The error snack bar is shown only when the host activity is a MainActivity.
                    if (activity is MainActivity) {
                        activity?.let { activity ->
                            (activity as MainActivity?)?.launchSnackBar(
                                errorMessage,
                                null, null
                            )
                        }
                    }

                    Timber.e("booking_failed", error)
                    // The failure is also logged as a booking_failed event whose bundle carries
                    // the error message.
                    eventLoggingUtil.logBundleEvent(
                        "booking_failed",
                        CrashAnalyticsUtil.LogBundleBuilder().error(error.message).buildBundle()
                    )
                    Timber.e(error)
                }

                // onNext runs before onCompleted, so the calendar dialog opens before the success
                // snack bar appears.
                override fun onNext(booking: GetBookingResponse?) {
                    Timber.i("getApiEvents: onNext: called")
                    if (booking != null) {

                        sendNativeCalendarPush(booking.booking)

                    } else {
                        Timber.i("Results", "The list was null!")
                    }

                }

            })
    }

    /**
     * Asks whether to add the booking to the device calendar and, on Yes, opens the calendar
     * editor with the booked times and the current title. It does nothing when the fragment has no
     * context, and either answer pops the navigation back stack.
     */
    fun sendNativeCalendarPush(booking: Booking) {

        context?.let {
            try {

                // The activity is captured when the dialog is built, and the button handlers use
                // that reference.
                val activity = this.activity

                val builder = AlertDialog.Builder(it)
                builder.setMessage("Would you like to add this booking to your calendar?")
                    .setPositiveButton("Yes") { _, _ ->
                        val intent = Intent(Intent.ACTION_EDIT)
                            .setData(CalendarContract.Events.CONTENT_URI)
                        // Begin and end extras are the booked times, which bookRoom set. The title
                        // is read from the text field when Yes is tapped.
                        start?.let { start ->
                            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start.millis)
                        }
                        end?.let { end ->
                            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end.millis)
                        }
                        intent.putExtra(CalendarContract.Events.TITLE, "${booking_title_edittext?.text}")

                        // The calendar editor is started before the pop, so this confirmation
                        // screen is gone when the user returns.
                        activity?.startActivity(intent)

                        activity?.let { activity ->

                            Navigation.findNavController(
                                activity.findViewById(R.id.my_nav_host_fragment)
                            ).popBackStack()
                        }

                    }
                    .setNegativeButton("No") { dialog, _ ->
                        dialog.cancel()

                        // Choosing No still leaves the confirmation screen by popping the back
                        // stack.
                        activity?.let { activity ->

                            Navigation.findNavController(
                                activity.findViewById(R.id.my_nav_host_fragment)
                            ).popBackStack()
                        }
                    }

                val alert = builder.create()
                alert.show()

            } catch (e: Exception) {
                // Failures while building or showing the dialog are reported to the user with a
                // toast and logged.
                context?.let { context ->
                    context.toast("Failed to push to calendar")
                    Timber.e("Failed to push to calendar.", e.toString())
                }

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unsubscribing stops a late response from reaching callbacks that touch this fragment's
        // views.
        subscription?.unsubscribe()
    }
}
