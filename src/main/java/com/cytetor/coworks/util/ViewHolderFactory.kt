package com.cytetor.coworks.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Makes GenericAdapter's holders: the view type is the layout id, and each layout has its holder.
 */
object ViewHolderFactory {

    fun create(view: View, viewType: Int): RecyclerView.ViewHolder {
        throw IllegalArgumentException("No view holder for layout $viewType")
    }
}
