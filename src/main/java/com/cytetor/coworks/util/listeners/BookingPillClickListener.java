/*
 * Click callback that also requires a plain View.OnClickListener onClick for booking pills.
 */
package com.cytetor.coworks.util.listeners;

import android.view.View;

public interface BookingPillClickListener extends View.OnClickListener {
    void onBookingPillClicked(View view, int row, int column);

    @Override
    void onClick(View view);
}
