/*
 * Minimal callback that signals a click without passing any data.
 */
package com.cytetor.coworks.util.listeners;

public interface OnItemClickedListener {
    void onItemClicked();
}
