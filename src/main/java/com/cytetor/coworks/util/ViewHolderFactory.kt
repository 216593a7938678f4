package com.cytetor.coworks.util

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.BillingMenuItem

/**
 * Makes GenericAdapter's holders: the view type is the layout id, and each layout has its holder.
 */
object ViewHolderFactory {

    fun create(view: View, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        R.layout.card_billing_menu_item -> MenuItemHolder(view)
        else -> throw IllegalArgumentException("No view holder for layout $viewType")
    }

    /**
     * A menu row: its name and icon, and a tap hands the item to the listener.
     */
    class MenuItemHolder(view: View) : RecyclerView.ViewHolder(view), GenericAdapter.BinderWithListener<BillingMenuItem> {
        override fun bind(item: BillingMenuItem, listener: (BillingMenuItem) -> Unit) {
            itemView.findViewById<TextView>(R.id.name).text = item.name
            itemView.findViewById<ImageView>(R.id.menuIcon).setImageResource(item.iconResourceId)
            itemView.setOnClickListener { listener(item) }
        }
    }
}
