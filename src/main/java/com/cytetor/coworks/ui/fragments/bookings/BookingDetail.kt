/*
 * Shows one room's booking details and turns its availability intervals into tappable time-slot
 * buttons. onCreate reads the room (as JSON), start time and duration from the fragment arguments,
 * so it must run before onViewCreated, which fills the toolbar, header image, capacity, date text
 * and description. loadButtons creates one button per interval and tags each with that interval's
 * index as its view id. A tap sends the index through onClick to
 * launchBookingConfirmationFragment, which navigates on with the same arguments plus the chosen
 * interval.
 */
package com.cytetor.coworks.ui.fragments.bookings

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.api.coworks.Room
import com.cytetor.coworks.ui.activities.MainActivity
import com.cytetor.coworks.ui.fragments.BaseFragment
import com.cytetor.coworks.util.backgroundGradientRecolor
import com.cytetor.coworks.util.notNullOrEmpty
import com.cytetor.coworks.util.setMarginExtensionFunction
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.fragment_booking_detail.view.*
import org.joda.time.DateTime
import org.joda.time.Interval
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.DateTimeFormatterBuilder

/**
 * The fragment is the single click listener for every generated slot button, and the buttons are
 * told apart only by their view id.
 */
class BookingDetail : BaseFragment(), View.OnClickListener {

    /**
     * Stays null when no arguments arrive; onViewCreated then skips all content setup and only
     * tints the occupancy icon.
     */
    private var room: Room? = null
    private var bookingStartTime: DateTime? = null
    /**
     * Never used on this screen, only passed on to the confirmation screen; Bundle.getInt gives 0
     * when the key is absent.
     */
    private var bookingDuration: Int = 0
    /**
     * One LayoutParams instance is created per loadButtons call and shared by every button made in
     * that call.
     */
    private var params: LinearLayout.LayoutParams? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_booking_detail, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bookingStartTime = DateTime()
        if (arguments != null) {
            arguments.notNullOrEmpty {
                room = gson.fromJson(it.getString(Bookings.KEY_ROOM), Room::class.java)
                // Bundle.getLong returns 0 for a missing key, which gives the epoch instant in the
                // default time zone.
                bookingStartTime = DateTime(it.getLong(Bookings.SELECTED_DATE_TIME))
                if (bookingStartTime == null) bookingStartTime = DateTime()
                bookingDuration = it.getInt(Bookings.BOOKING_DURATION)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (room != null) {
            //set the toolbar title
            activity.notNullOrEmpty {
                val toolbar = (it as MainActivity).getToolbar()
                toolbar?.notNullOrEmpty {
                    it.title = room?.name
                }
            }

            //set header image view
            if (room!!.roomPhoto != null && room!!.roomPhoto!!.fileUrl != null)
                Picasso.get().load(room!!.roomPhoto!!.fileUrl).into(requireView().headerImageView)
            else
                Picasso.get().load(R.drawable.placeholder_conference).into(requireView().headerImageView)

            //hide capacity information for Equipment Rooms
            if (room!!.type == "Equipment") {
                // The comparison is exact and case-sensitive, so any other type, including a null
                // one, shows the capacity row.
                requireView().fits_text?.visibility = View.GONE
                requireView().fits_icon?.visibility = View.GONE
            } else {
                requireView().fits_text?.visibility = View.VISIBLE
                requireView().fits_icon?.visibility = View.VISIBLE
                requireView().fits_text?.text = "Fits ${room!!.capacity} people"
            }

            //set texts
            val shortMonthDateFormatter: DateTimeFormatter = DateTimeFormat.forPattern("MMM dd")
            // Zero-padded 12-hour pattern; for example, 7 March at 14:05 prints as "Mar 07 @ 02:05
            // PM", with month and AM/PM text taken from the default locale.
            val timeFormatter: DateTimeFormatter = DateTimeFormat.forPattern("hh:mm a")
            requireView().roomDetailTimeText.text = "Viewing availability at: ${shortMonthDateFormatter.print(bookingStartTime)} @ ${timeFormatter.print(bookingStartTime)}"
            requireView().descriptionText.text = room?.description

            //start creating buttons with available times given the booking date
            loadButtons(
                    room?.availabilityIntervals,
                    requireView().buttonGroupLinearLayout)

        }

        //set the occupancy icon tint
        requireView().fits_icon.setColorFilter(coworksPreferences.colorPrimaryInt, PorterDuff.Mode.SRC_ATOP)

    }

    /**
     * Appends buttons without clearing the layout first; nothing is added when the list is null or
     * the fragment has no context.
     */
    private fun loadButtons(availabilityIntervals: MutableList<Interval>?, layout: LinearLayout) {
        params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        context?.let {
            if (availabilityIntervals != null)
                for (i in 0 until availabilityIntervals.size) {
                    val availabilityInterval: Interval = availabilityIntervals[i]
                    val button = Button(it)
                    button.layoutParams = params
                    button.background = ContextCompat.getDrawable(
                            it,
                            R.drawable.rounded_button_background_gradient_small
                    )
                    button.setMarginExtensionFunction(16, 0, 16, 0)
                    button.setPadding(16, 0, 16, 0)
                    button.backgroundGradientRecolor(coworksPreferences.colorPrimaryInt)
                    button.setTextColor(ContextCompat.getColor(it, R.color.button_text_color))
                    button.text = parseDurationText(availabilityInterval.start, availabilityInterval.end)
                    button.setOnClickListener(this)
                    // Id i maps the button back to availabilityIntervals[i] when it is clicked.
                    button.id = i
                    layout.addView(button)
                }
        }
    }

    /**
     * The hour is unpadded and the minutes use two digits; for example, 9:00 to 10:30 in the
     * morning gives "9:00 AM-10:30 AM".
     */
    private fun parseDurationText(startTime: DateTime, endTime: DateTime): String? {
        val hourMinuteAMPMFormatter = DateTimeFormatterBuilder()
            .appendClockhourOfHalfday(1)
            .appendLiteral(":")
            .appendMinuteOfHour(2)
            .appendLiteral(" ")
            .appendHalfdayOfDayText()
            .toFormatter()
        return "${startTime.toString(hourMinuteAMPMFormatter)}-${endTime.toString(hourMinuteAMPMFormatter)}"
    }

    /**
     * Only scrollViewPosition, the interval index, selects the slot. The rest of the bundle
     * repeats the keys this fragment read in onCreate, so the next screen receives the same room,
     * time and duration.
     */
    private fun launchBookingConfirmationFragment(v: View, adapterPosition: Int, scrollViewPosition: Int) {
        val args = Bundle()
        args.putString(Bookings.KEY_ROOM, gson.toJson(room))
        args.putLong(Bookings.SELECTED_DATE_TIME, bookingStartTime!!.millis)
        args.putInt(Bookings.BOOKING_DURATION, bookingDuration)
        args.putString(Bookings.CHOSEN_TIME_SLOT, gson.toJson(room!!.availabilityIntervals[scrollViewPosition]))
        Navigation.findNavController(v).navigate(R.id.bookingConfirmationFragment, args)
    }

    override fun onClick(view: View) {
        // The view id is the interval index that loadButtons assigned.
        launchBookingConfirmationFragment(view, 0, view.id)
    }

    companion object {
        /**
         * Creates the fragment without arguments, so room stays null unless arguments are set
         * before onCreate.
         */
        fun newInstance(): BookingDetail = BookingDetail()
    }

}
