/*
 * Callback that passes a clicked item of any type with its row index.
 */
package com.cytetor.coworks.util.listeners;

public interface OnRecylerViewButtonClickListener {
    <T> void onRecyclerViewButtonClicked(T item, int row);
}
