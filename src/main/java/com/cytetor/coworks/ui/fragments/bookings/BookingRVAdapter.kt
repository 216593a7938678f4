package com.cytetor.coworks.ui.fragments.bookings

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.api.coworks.Room
import com.cytetor.coworks.util.backgroundGradientRecolor
import com.cytetor.coworks.util.listeners.BookingPillClickListener
import com.cytetor.coworks.util.listeners.OnFragmentNavigationClick
import com.cytetor.coworks.util.listeners.RoomDetailClickListener
import com.cytetor.coworks.util.setMarginExtensionFunction
import com.squareup.picasso.Picasso
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatterBuilder
import timber.log.Timber

/**
 * Binds one card per room, each with a horizontal row of availability buttons. isBookings controls
 * whether the capacity label and icon are shown.
 */
class BookingRVAdapter(private val context: Context,
                       private val roomList: MutableList<Room>?,
                       private val roomDetailClickListener: RoomDetailClickListener,
                       private val bookingPillClickListener: BookingPillClickListener,
                       private val primaryColor: Int,
                       private val isBookings: Boolean) :
        RecyclerView.Adapter<BookingRVHolder>(), View.OnClickListener {

    private var mListener: OnFragmentNavigationClick? = null
    private val scrollViews = mutableListOf<HorizontalScrollView>()
    private var params: LinearLayout.LayoutParams? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingRVHolder {
        // With a null parent, the layout_* attributes on card_room's root are not applied.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_room, null)
        return BookingRVHolder(view, context, roomList, mListener, roomDetailClickListener, bookingPillClickListener)
    }

    override fun onBindViewHolder(holder: BookingRVHolder, position: Int) {

        // A null list, or a null room at this position, leaves the recycled holder's views exactly
        // as they were.
        if (roomList != null && roomList!![position] != null) {
            //tint the gradient placeholder image with the primary color
            val imagePlaceHolder: GradientDrawable? = ContextCompat.getDrawable(
                context,
                R.drawable.gradient_placeholder
            ) as GradientDrawable?
            imagePlaceHolder?.mutate()
            // The colors are set after mutate(). This keeps the primary-colour tint from leaking
            // into other users of gradient_placeholder.
            imagePlaceHolder?.colors = intArrayOf(primaryColor, primaryColor)

            //if the room has no photo then use the placeholder image
            if (roomList[position]!!.roomPhoto != null)
                Picasso.get().load(roomList[position]!!.roomPhoto!!.fileUrl)
                    .placeholder(imagePlaceHolder as Drawable)
                    .into(holder.roomImageView)
            else
                Picasso.get().load(R.drawable.placeholder_conference).into(
                    holder.roomImageView
                )


            //set the room title
            holder.roomTitle.text = roomList[position]!!.name


            //check whether the user is viewing bookings or available rooms
            if (isBookings) {
                // The capacity label and the occupancy icon are shown only when the adapter lists
                // bookings.
                holder.roomCapacityLabel.visibility = View.VISIBLE
                holder.roomCapacityLabel.text = "Fits ${roomList[position]!!.capacity!!}"
                holder.occupancyIcon.visibility = View.VISIBLE
            } else {
                holder.roomCapacityLabel.visibility = View.GONE
                holder.occupancyIcon.visibility = View.GONE
            }

            //set the occupancy icon tint
            holder.occupancyImageView.setColorFilter(primaryColor)

            //clear all the availability buttons from the parent layout
            holder.buttonGroup.removeAllViews()

            //start creating buttons with available times given the booking date
            if (roomList[position]!!.availabilityIntervals != null && roomList[position]!!.availabilityIntervals.size > 0) {
                // buttonGroup was emptied just above. Without that, a recycled holder would keep
                // the previous room's buttons alongside the new ones.
                holder.noAvailabilityTV.visibility = View.GONE
                loadButtons(holder.buttonGroup, position, ContextCompat.getColor(context, R.color.md_white_1000))
                holder.loadBookingButtonListeners()
                // The list is appended on every bind, so a holder bound several times appears
                // several times in scrollViews.
                scrollViews.add(holder.buttonGroupScrollView!!)
            } else {
                holder.noAvailabilityTV.visibility = View.VISIBLE
                Timber.e("Could not set the buttons because the room had no availability intervals set.")
            }

        }

    }

    //get the number of rooms
    override fun getItemCount(): Int {
        return roomList!!.size
    }

    /**
     * Add a button for each availability interval of the room to the parent linear layout
     *
     * @param layout     LinearLayout parent which the buttons will be added to
     * @param position   position of this item in the adapter
     * @param textColour Color to give the button texts
     */
    private fun loadButtons(layout: LinearLayout, position: Int, textColour: Int) {

        params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

        // One button per interval, with ids 0..n-1 matching the interval indices.
        for (i in 0 until roomList!![position]!!.availabilityIntervals.size) {
            val availabilityInterval = roomList[position]!!.availabilityIntervals[i]
            val button = Button(context)
            button.layoutParams = params
            button.background = ContextCompat.getDrawable(
                context,
                R.drawable.rounded_button_background_gradient_small
            )
            button.setMarginExtensionFunction(16, 0, 16, 0)
            // setPadding takes raw pixels, not dp.
            button.setPadding(8, 0, 8, 0)
            button.backgroundGradientRecolor(primaryColor)
            button.setTextColor(textColour)
            button.text = parseDurationText(availabilityInterval.start, availabilityInterval.end)
            layout.addView(button)
            button.id = i
        }

    }

    /**
     * @param startTime start of the availability interval
     * @param endTime   end of the availability interval
     * @return string of text to show on the button
     */
    private fun parseDurationText(startTime: DateTime?, endTime: DateTime?): String? {
        val hourMinuteAMPMFormatter = DateTimeFormatterBuilder()
            .appendClockhourOfHalfday(1)
            .appendLiteral(":")
            .appendMinuteOfHour(2)
            .appendLiteral(" ")
            .appendHalfdayOfDayText()
            .toFormatter()
        // A null start or end throws a NullPointerException through `!!`.
        return startTime!!.toString(hourMinuteAMPMFormatter) + "-" + endTime!!.toString(hourMinuteAMPMFormatter)
    }


    override fun onClick(v: View) {

    }

    //scroll all the button bars back to the start
    fun resetScrollViews() {
        for (scrollView in scrollViews) {
            // HorizontalScrollView treats every direction other than FOCUS_RIGHT as left, so
            // FOCUS_UP moves each row back to its start.
            scrollView.fullScroll(View.FOCUS_UP)
        }
    }

    //Clear the room list
    fun clear() {
        if (roomList != null)
            // Clears the same list object the caller passed in. No notify call is made here, so
            // the caller must tell the RecyclerView the data changed.
            roomList!!.clear()
    }

}
