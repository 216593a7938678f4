/*
 * Binds a fixed list of bookings to booking cards. Each row gets a room photo or placeholder, a
 * location line, a title, a start-date and time-range summary, and an action button whose look
 * depends on whether the booking has ended. Rows are read from bookings by position and
 * getItemCount reports its size, so the list must not change without the adapter being told.
 * Cancel handling is left to the holder, which receives the same list and listener when it is
 * created. A time parsing failure is contained to its own row and reported to the optional crash
 * logger.
 */
package com.cytetor.coworks.ui.fragments.account.my_bookings

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.api.coworks.Booking
import com.cytetor.coworks.util.backgroundGradientRecolor
import com.cytetor.coworks.util.listeners.BookingCancelButtonListener
import com.cytetor.coworks.util.services.CrashAnalyticsUtil
import com.squareup.picasso.Picasso

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

import timber.log.Timber

class MyBookingRVAdapter(
    private val context: Context,
    private val bookings: List<Booking>,
    private val bookingCancelButtonListener: BookingCancelButtonListener,
    private val crashAnalyticsUtil: CrashAnalyticsUtil?,
    private val primaryColor: Int
) : RecyclerView.Adapter<MyBookingRVHolder>() {
    private val TAG = "MyBookingRVAdapter"
    private val scrollViews: MutableList<HorizontalScrollView> = mutableListOf()
    private var params: LinearLayout.LayoutParams? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBookingRVHolder {
        val card: View = LayoutInflater.from(parent.context).inflate(R.layout.card_booking, null)
        return MyBookingRVHolder(card, context, bookings, bookingCancelButtonListener)
    }

    override fun onBindViewHolder(holder: MyBookingRVHolder, position: Int) {
        // Only a booking with a room that has a photo loads a remote image; every other booking
        // gets the conference placeholder.
        if (bookings[position] != null && bookings[position].room != null && bookings[position].room.roomPhoto != null) {
            val gradientDrawable: GradientDrawable? =
                ContextCompat.getDrawable(context, R.drawable.gradient_placeholder) as GradientDrawable?
            gradientDrawable?.let { gradient ->
                gradient.mutate()
                // mutate separates this drawable from the shared resource state, so recolouring it
                // does not tint other uses; two equal colour stops make the gradient a solid
                // primary colour.
                gradient.colors = arrayOf(primaryColor, primaryColor).toIntArray()
            }

            Picasso.get().load(bookings[position].room.roomPhoto.fileUrl)
                .placeholder(gradientDrawable as Drawable).into(holder.eventImageview)
        } else {
            Picasso.get().load(R.drawable.placeholder_conference).into(holder.eventImageview)
        }

        val booking: Booking = bookings[position]
        // The room name takes priority over the free-text location; a null or empty location
        // clears the text, which matters because recycled holders keep the previous row's value.
        if (booking.room != null) {
            holder.locationTextview.text = booking.room.name
        } else if (booking.location != null && !booking.location.equals("", ignoreCase = true)) {
            holder.locationTextview.text = booking.location
        } else {
            holder.locationTextview.text = ""
        }

        holder.booking_title_textview.text = booking.name

        try {
            // Both times must match this pattern, with milliseconds and a numeric offset; anything
            // else throws and lands in the catch below.
            val bookingStartTimeJoda: DateTime = DateTime.parse(booking.startTime, DateTimeFormat.forPattern("YYYY-MM-dd'T'HH:mm:ss.SSSZ"))
            val bookingEndTimeJoda: DateTime = DateTime.parse(booking.endTime, DateTimeFormat.forPattern("YYYY-MM-dd'T'HH:mm:ss.SSSZ"))
            val startTimeLocalJoda = LocalDateTime(bookingStartTimeJoda, DateTimeZone.UTC)
            val endTimeLocalJoda = LocalDateTime(bookingEndTimeJoda, DateTimeZone.UTC)
            val startTimeLocalDateJodaFormatter: DateTimeFormatter = DateTimeFormat.forPattern("MMM. dd, YYYY")
            val startTimeLocalTimeJodaFormatter: DateTimeFormatter = DateTimeFormat.forPattern("hh:mm a")
            // Printing uses the parsed DateTime values; for example, a start of 14:30 and an end
            // of 15:00 give a summary like "<date> @ 02:30 PM-03:00 PM".
            val startDateSummary = startTimeLocalDateJodaFormatter.print(bookingStartTimeJoda)
            val startTimeSummary = startTimeLocalTimeJodaFormatter.print(bookingStartTimeJoda)
            val endTimeSummary = startTimeLocalTimeJodaFormatter.print(bookingEndTimeJoda)
            holder.eventTimeSummary.setText("$startDateSummary @ $startTimeSummary-$endTimeSummary")

            // A booking whose end time has passed is shown as archived with a grey, unclickable
            // button; clickability is set in both branches because holders are reused across rows.
            if (bookingEndTimeJoda.isBeforeNow) {
                //mark as archived
                holder.actionButton.setText("This booking is in the past.")
                backgroundGradientRecolor(holder.actionButton, ContextCompat.getColor(context, R.color.md_grey_600))
                holder.actionButton.isClickable = false
            } else {
                holder.actionButton.setText("Cancel Booking")
                backgroundGradientRecolor(holder.actionButton, primaryColor)
                holder.actionButton.isClickable = true
            }
        } catch (e: Exception) {
            // Any parse or formatting failure is logged and sent to the crash logger when one was
            // supplied, and the row shows error texts with the default gradient button background.
            Timber.e(e)
            crashAnalyticsUtil?.logCrash(e)
            holder.eventTimeSummary.setText("Error fetching time.")
            holder.actionButton.setText("Error with booking.")
            holder.actionButton.background = ContextCompat.getDrawable(context, R.drawable.rounded_button_background_gradient)
        }
    }

    override fun getItemCount(): Int {
        return bookings.size
    }

}
