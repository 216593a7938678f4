/*
 * Holds the views of one booking row and forwards taps on its action button to a cancel listener.
 * The constructor looks up the image, location, time summary, title and button views once. The
 * holder itself is the button's click handler, and it passes the row's current adapter position to
 * the listener.
 */
package com.cytetor.coworks.ui.fragments.account.my_bookings;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetor.coworks.birchroadcellar.R;
import com.cytetor.coworks.data.models.api.coworks.Booking;
import com.cytetor.coworks.util.listeners.BookingCancelButtonListener;
import com.cytetor.coworks.util.listeners.OnFragmentNavigationClick;

import java.util.List;

import timber.log.Timber;

public class MyBookingRVHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private final Context context;
    private final List<Booking> bookings;
    ImageView eventImageview;
    TextView locationTextview;
    TextView eventTimeSummary;
    TextView booking_title_textview;
    Button actionButton;
    private OnFragmentNavigationClick mListener;
    /**
     * Receives the adapter position of the tapped row. It is given no booking, so the listener
     * must map the position back to its own list.
     */
    private final BookingCancelButtonListener bookingCancelButtonListener;

    public MyBookingRVHolder(View itemView, Context context, List<Booking> bookings, BookingCancelButtonListener bookingCancelButtonListener ) {
        super(itemView);

        this.context = context;
        this.bookings = bookings;
        this.bookingCancelButtonListener = bookingCancelButtonListener;

        // A null list is only logged; construction still goes on and the views are still bound.
        if (bookings == null) {
            Timber.e("List was empty!");
        }

        eventImageview =  itemView.findViewById(R.id.eventImageview);
        locationTextview = itemView.findViewById(R.id.location_textview);
        eventTimeSummary = itemView.findViewById(R.id.eventTimeSummary);
        booking_title_textview = itemView.findViewById(R.id.booking_title_edittext);
        actionButton = itemView.findViewById(R.id.action_button);

        // Only the action button gets a click handler. Taps elsewhere on the row are not handled
        // here.
        actionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) while the row is being
        // removed or rebound, and the tap is then dropped.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
        bookingCancelButtonListener.onCancelButtonClicked(getAdapterPosition());
    }
}
