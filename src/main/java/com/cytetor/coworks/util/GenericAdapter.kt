/*
 * Shows a mutable list in a RecyclerView, where each item's view type is the layout resource id
 * from getLayoutId. onCreateViewHolder inflates that layout and hands it to
 * ViewHolderFactory.create, and onBindViewHolder gives the holder the item and the shared
 * listener.
 */
package com.cytetor.coworks.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class GenericAdapter<T>(
        var listItems: MutableList<T>,
        var listener:(T) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    constructor(listener:(T) -> Unit) : this(mutableListOf(), listener)

    protected abstract fun getLayoutId(position: Int, obj: T): Int

    /**
     * Appends rather than replaces: with 3 items and 2 added, positions 3 and 4 are reported
     * inserted, then a full refresh follows.
     */
    fun updateItems(itemsList: List<T>) {
        val size = listItems.size
        listItems.addAll(itemsList)
        notifyItemRangeInserted(size, itemsList.size)
        notifyDataSetChanged()
    }

    fun setList(itemsList: List<T>){
        listItems.clear()
        listItems.addAll(itemsList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(viewType, parent, false)
        return getViewHolder(view, viewType)
    }

    /**
     * Each holder must implement BinderWithListener, or this cast throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BinderWithListener<T>).bind(listItems[position], listener)
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return getLayoutId(position, listItems[position])
    }

    fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder = ViewHolderFactory.create(view, viewType)

    interface BinderWithListener<T> {
        fun bind(item: T, listener: (T) -> Unit)
    }

}
