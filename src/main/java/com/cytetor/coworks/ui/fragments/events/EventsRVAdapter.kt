/*
 * Shows bookings as event cards in a RecyclerView, keeping its own ordered list that add, addAll
 * and clear change while notifying the view. Each holder is given that same list and routes its
 * clicks back through the adapter: taps on the join controls pass the holder and position on, and
 * other taps pass the booking at that position. The adapter implements both listener interfaces
 * only to forward those calls to the listeners it was built with. Binding sets the join button
 * state, the title, the formatted start time, the location, a past or upcoming tint over the
 * photo, the image and an attendee count.
 */
package com.cytetor.coworks.ui.fragments.events

import android.content.Context
import android.graphics.PorterDuff
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.api.coworks.Booking
import com.cytetor.coworks.data.models.api.coworks.UserThicck
import com.cytetor.coworks.ui.activities.MainActivity
import com.cytetor.coworks.util.listeners.OnRecylerViewButtonClickListener
import com.cytetor.coworks.util.listeners.OnResourceClickedListener
import com.cytetor.coworks.util.services.CrashAnalyticsUtil
import com.squareup.picasso.Picasso

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

import timber.log.Timber

class EventsRVAdapter(private val context: Context,
                      private val onRecylerViewButtonClickListener: OnRecylerViewButtonClickListener,
                      private val onResourceClickedListener: OnResourceClickedListener,
                      private val crashAnalyticsUtil: CrashAnalyticsUtil?,
                      private val primaryColor: Int,
                      private val gson: Gson,
                      private val currentUser: UserThicck
                      ) :
        RecyclerView.Adapter<EventsRVAdapter.EventsRVHolder>(), OnRecylerViewButtonClickListener,
        OnResourceClickedListener {

    /**
     * Only ever holds the holder bound most recently, because each onBindViewHolder call
     * overwrites it.
     */
    private var eventsRVHolder: EventsRVHolder? = null
    /**
     * Display order matches insertion order, and holders keep a reference to this same list rather
     * than a copy.
     */
    private val events = ArrayList<Booking>()

    inner class EventsRVHolder(itemView: View,
                               context: Context,
                               eventList: List<Booking>?,
                               private val listener: OnRecylerViewButtonClickListener,
                               private  val cardClickedListener: OnResourceClickedListener) :
            RecyclerView.ViewHolder(itemView), View.OnClickListener {

        // Holds the adapter's own list object, so lookups by adapterPosition see later add and
        // clear calls.
        private var eventList: List<Booking>? = null
        lateinit var cardView: CardView
        lateinit var cardEventTitle: TextView
        lateinit var cardEventTime: TextView
        lateinit var cardEventPhoto: ImageView
        lateinit var eventJoinLabelTV: TextView
        lateinit var eventJoinLottie: LottieAnimationView
        lateinit var externalJoinConstraint: ConstraintLayout
        lateinit var cardEventLocation: TextView
        lateinit var buttonLayout: ConstraintLayout
        lateinit var attendeeMaxValue: TextView

        // Taps on the join control ids go to the button listener with this holder and its
        // position. Any other view, such as the whole card, sends the booking at that position to
        // the card listener.
        override fun onClick(view: View) {
            Timber.i("Clicked " + view.id)
            if (view.id == R.id.event_join_text ||
                    view.id == R.id.event_join_lottie ||
                    view.id == R.id.buttonLayout ||
                    view.id == R.id.external_join_constraint ||
                    view.id == R.id.eventJoinExternalLabel ||
                    view.id == R.id.external_link_iv) {
                Timber.i("Clicked A button")
                listener.onRecyclerViewButtonClicked(this, adapterPosition)
            } else {
                Timber.i("Clicked Card")

                // adapterPosition is -1 (NO_POSITION) while the holder is detached or an update is
                // pending, so indexing the list is skipped then.
                if (adapterPosition >= 0) {
                    cardClickedListener.onResourceClicked(eventList!![adapterPosition], view)
                }

            }
        }
        // The views are looked up here once per holder, so each bind reuses them instead of
        // searching the layout again.
        init {
            if (eventList != null) {
                this.eventList = eventList
            } else {
                Timber.e("List was empty!")
            }
            itemView.setOnClickListener(this)
            cardView = itemView.findViewById(R.id.card_view)
            cardEventTitle = itemView.findViewById(R.id.name)
            cardEventTime = itemView.findViewById(R.id.eventTimeSummary)
            cardEventPhoto = itemView.findViewById(R.id.eventImageview)
            eventJoinLabelTV = itemView.findViewById(R.id.event_join_text)
            eventJoinLottie =  itemView.findViewById(R.id.event_join_lottie)
            externalJoinConstraint = itemView.findViewById(R.id.external_join_constraint)
            cardEventLocation = itemView.findViewById(R.id.eventLocationTitle)
            buttonLayout = itemView.findViewById(R.id.buttonLayout)
            attendeeMaxValue = itemView.findViewById(R.id.attendee_max_value)
            // Taps on the button area reach onClick with the buttonLayout id, which sends them
            // down the button branch.
            buttonLayout.setOnClickListener(this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventsRVHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_event, null)

        // The adapter passes itself as both listeners, so every holder click goes through its
        // forwarding overrides.
        return EventsRVHolder(view, context, events, this, this)
    }

    override fun onBindViewHolder(holder: EventsRVHolder, position: Int) {

        val booking: Booking =  events[position]
        Timber.i("Updating event at $position -- $booking")

        // The cast requires the adapter's context to be a MainActivity.
        val dm = DisplayMetrics()
        (context as MainActivity).getWindowManager().getDefaultDisplay().getMetrics(dm)

        eventsRVHolder = holder

        // Join button visibility and styling for this booking depend on the primary color and the
        // current user.
        updateJoinButtonState(context, booking, holder.buttonLayout, holder.eventJoinLottie,
            holder.eventJoinLabelTV, holder.externalJoinConstraint, primaryColor, currentUser)

        holder.cardEventTitle.text = booking.name

        try {
            // startTime must match this pattern, and it is printed as a date followed by a 12-hour
            // time, so 14:30 shows as "02:30 PM".
            val sourceFormatter = DateTimeFormat.forPattern("YYYY-MM-dd'T'HH:mm:ss.SSSZ")
            val dateTime =  DateTime.parse(booking.startTime, sourceFormatter)
            val dateFormatter = DateTimeFormat.forPattern("MMM. dd, YYYY")
            val timeFormatter = DateTimeFormat.forPattern("hh:mm a")

            holder.cardEventTime.text = dateFormatter.print(dateTime) + " - " + timeFormatter.print(dateTime)
        } catch (e: Exception) {
            Timber.e(e)
            crashAnalyticsUtil?.logCrash(e)
            holder.cardEventTime.text = "Error getting time."
        }

        // The room name wins, then a non-empty location string. Otherwise the text is cleared, so
        // a recycled card does not show an older location.
        if(booking.room != null) {
            holder.cardEventLocation.text = booking.room?.name
        }
        else if (booking.location != null && !booking.location.equals("", ignoreCase = true)) {
            holder.cardEventLocation.text = booking.location
        } else {
            holder.cardEventLocation.text = ""
        }

        // Only an end time before now gets the past-event tint. A null end time counts as
        // upcoming.
        if (booking.endTimeObject?.toDateTime()?.isBeforeNow == true) {
            holder.cardEventPhoto.clearColorFilter()
            holder.cardEventPhoto.setColorFilter(ContextCompat.getColor(context, R.color.pastEventTranslucentFilter), PorterDuff.Mode.SRC_ATOP)
        } else {
            holder.cardEventPhoto.clearColorFilter()
            holder.cardEventPhoto.setColorFilter(ContextCompat.getColor(context, R.color.blackTranslucentFilter), PorterDuff.Mode.SRC_ATOP)
        }

        // Without a photo URL the placeholder is loaded, which also replaces any image left from a
        // recycled card.
        if (booking.eventPhoto?.fileUrl != null)
            Picasso.get().load(booking.eventPhoto?.fileUrl).into(holder.cardEventPhoto)
        else
            Picasso.get().load(R.drawable.placeholder_events).into(holder.cardEventPhoto)

        // Show the max attendees if max > 0 and this has no external link
        if (!isLinkValid(booking.externalRegistrationUrl) && booking.attendeeMax > 0) {
            holder.attendeeMaxValue.visibility = View.VISIBLE

            // For example, 3 attendees with a maximum of 10 shows "3/10 attendees".
            holder.attendeeMaxValue.text = "${booking.attendees.size}/${booking.attendeeMax} attendees"
        } else {
            holder.attendeeMaxValue.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return events.size
    }

    override fun <T> onRecyclerViewButtonClicked(holder: T, pos: Int) {
        onRecylerViewButtonClickListener.onRecyclerViewButtonClicked(holder, pos)
    }

    override fun onResourceClicked(clickedItem: Any, view: View) {
        onResourceClickedListener.onResourceClicked(clickedItem, view)
    }

    /**
     * Each item gets its own notifyItemInserted call.
     */
    fun addAll(items: List<Booking>) {
        for (item in items) {
            add(item)
        }
    }

    /**
     * After clearing, every row is redrawn.
     */
    fun clear() {
        events.clear()
        notifyDataSetChanged()
    }

    fun add(item: Booking) {
        events.add(item)
        // The new item is always last, so a list of 4 gets its new item at index 4.
        notifyItemInserted(events.size - 1)
    }

    fun getEvent(position: Int): Booking {
        return events[position]
    }

    /**
     * Every booking must have an id here, converted to a Long.
     */
    override fun getItemId(position: Int): Long
    {
        return events[position].id!!.toLong()
    }
}
