/*
 * Callback for a click on an item, passed with its view.
 */
package com.cytetor.coworks.util.listeners

import android.view.View

interface OnResourceClickedListener {
    fun onResourceClicked(clickedItem: Any, view: View)
}
