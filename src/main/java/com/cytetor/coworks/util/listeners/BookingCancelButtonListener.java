/*
 * Callback contract for reacting to a cancel click on one booking row.
 */
package com.cytetor.coworks.util.listeners;

public interface BookingCancelButtonListener {
    void onCancelButtonClicked(int row);
}
