/*
 * Holds the views of one room row: image, title, capacity, a horizontal scrolling group of booking
 * pill buttons and a no-availability label. Taps are split two ways. A tap on the room image goes
 * to roomDetailClickListener. A tap on any other view this holder listens to is treated as a pill
 * and goes to bookingPillClickListener, with the view, row position and view id. Pills get their
 * handler only when loadBookingButtonListeners runs after they have been added to buttonGroup.
 */
package com.cytetor.coworks.ui.fragments.bookings;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetor.coworks.birchroadcellar.R;
import com.cytetor.coworks.data.models.api.coworks.Room;
import com.cytetor.coworks.util.listeners.BookingPillClickListener;
import com.cytetor.coworks.util.listeners.OnFragmentNavigationClick;
import com.cytetor.coworks.util.listeners.RoomDetailClickListener;

import java.util.List;

import timber.log.Timber;

public class BookingRVHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private final Context context;
    private final List<Room> roomList;


    ImageView roomImageView;
    TextView roomTitle;
    ImageView occupancyImageView;
    TextView roomCapacityLabel;
    LinearLayout buttonGroup;
    HorizontalScrollView buttonGroupScrollView;
    TextView noAvailabilityTV;
    ImageView occupancyIcon;

    private final OnFragmentNavigationClick mListener;
    private final RoomDetailClickListener roomDetailClickListener;
    private final BookingPillClickListener bookingPillClickListener;


    public BookingRVHolder(View itemView, Context context, List<Room> roomList, OnFragmentNavigationClick mListener, RoomDetailClickListener roomDetailClickListener, BookingPillClickListener bookingPillClickListener) {
        super(itemView);

        this.context = context;
        this.roomList = roomList;
        this.mListener = mListener;
        this.roomDetailClickListener = roomDetailClickListener;
        this.bookingPillClickListener = bookingPillClickListener;

        if (roomList == null) {
            Timber.e("List was empty!");
        }

        roomImageView =  itemView.findViewById(R.id.roomImageView);
        roomImageView.setOnClickListener(BookingRVHolder.this);
        roomTitle = itemView.findViewById(R.id.roomTitle);
        // occupancyImageView and occupancyIcon are both looked up from occupancy_imageview, so
        // they refer to the same view.
        occupancyImageView = itemView.findViewById(R.id.occupancy_imageview);
        roomCapacityLabel = itemView.findViewById(R.id.roomCapacityLabel);
        buttonGroup = itemView.findViewById(R.id.buttonGroupLinearLayout);
        buttonGroupScrollView = itemView.findViewById(R.id.buttonGroupScrollView);
        noAvailabilityTV = itemView.findViewById(R.id.noAvailabilityTV);
        occupancyIcon = itemView.findViewById(R.id.occupancy_imageview);

    }
    /**
     * Attaches this holder to the children buttonGroup holds right now. Children added after the
     * call get no handler, so call it once the pills are in place. Calling it again replaces each
     * handler with the same one.
     */
    public void loadBookingButtonListeners() {
        for (int i = 0; i < buttonGroup.getChildCount(); i++) {
            View v = buttonGroup.getChildAt(i);
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the room image id is singled out. Every other id, which here means each pill, takes
        // the else branch.
        if(v.getId() == R.id.roomImageView) {
            // getAdapterPosition() can be RecyclerView.NO_POSITION (-1), and it is passed on
            // unchanged.
            roomDetailClickListener.onRoomClicked(getAdapterPosition(), v);
        }
        else {
            // The view id is passed so the listener can tell which pill in the row was tapped.
            bookingPillClickListener.onBookingPillClicked(v, getAdapterPosition(), v.getId());
        }
    }
}
