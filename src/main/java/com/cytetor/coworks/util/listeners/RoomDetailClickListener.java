/*
 * Callback that passes a clicked room's position and its image view.
 */
package com.cytetor.coworks.util.listeners;

import android.view.View;

public interface RoomDetailClickListener {
    void onRoomClicked(int position, View roomImage);
}
