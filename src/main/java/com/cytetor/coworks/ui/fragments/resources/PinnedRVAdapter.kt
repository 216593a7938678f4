/*
 * Shows pinned resources as cards whose icon depends on the resource type and whose background
 * uses a color fixed at construction. The adapter and every holder share one mutable list, so
 * whatever add, addAll, setList or clear leave in it is what a holder indexes when tapped. A tap
 * hands the item at the holder's adapter position, plus the tapped view, to the listener given to
 * the constructor.
 */
package com.cytetor.coworks.ui.fragments.resources

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.api.coworks.ResourcesItem
import com.cytetor.coworks.util.listeners.OnResourceClickedListener
import com.cytetor.coworks.util.setTextTruncated

import timber.log.Timber

class PinnedRVAdapter(private val context: Context, private val resourcesItems: MutableList<ResourcesItem>, private val mListener: OnResourceClickedListener, private val primaryColor: Int) :
    RecyclerView.Adapter<PinnedRVAdapter.PinnedRVHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PinnedRVHolder {
        // Every holder gets the same list object the adapter mutates, not a snapshot, along with
        // the listener.
        return PinnedRVHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_resource_pinned, parent, false), resourcesItems, mListener)
    }

    override fun onBindViewHolder(holder: PinnedRVHolder, position: Int) {
        val type: String? = resourcesItems[position].type


        // String.equals on a nullable receiver returns false for null, so a null type reaches the
        // final else and gets the text icon.
        if (type.equals("Slides", ignoreCase = true)) {
            holder.pinnedIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.ic_resource_picture_svg
                )
            )
        } else if (type.equals("TextBased", ignoreCase = true)){
            holder.pinnedIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.ic_resources_text_svg
                )
            )
        } else if (type.equals("Form", ignoreCase = true)){
            holder.pinnedIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.resource_form
                )
            )
        } else if (type.equals("Website", ignoreCase = true)){
            // Only this adapter has a distinct website icon; for example, "website" in any case
            // matches here.
            holder.pinnedIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.resource_website
                )
            )
        } else {
            holder.pinnedIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.ic_resources_text_svg
                )
            )
        }

        // The name is passed to the truncating helper with 40 as the limit.
        holder.pinnedName.setTextTruncated(resourcesItems[position].name, 40)
        // The same color passed in at construction applies to every card.
        holder.background.setBackgroundColor(primaryColor)

    }

    override fun getItemCount(): Int {

        return resourcesItems.size
    }

    /**
     * Inner so it could reach the adapter, though it keeps its own reference to the list it was
     * given.
     */
    inner class PinnedRVHolder(
        itemView: View,
        resources: List<ResourcesItem>?,
        listener: OnResourceClickedListener
    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * This is the adapter's list itself, so later clear and add calls change what onClick
         * indexes.
         */
        private val resourcesItems: List<ResourcesItem>? = resources
        private val mListener: OnResourceClickedListener = listener
        internal var pinnedName: TextView
        internal var pinnedIcon: ImageView
        internal var background: ConstraintLayout
        override fun onClick(view: View) {
            // adapterPosition indexes the shared list. The tapped item and its view are passed to
            // the listener; a tap on a row that is being redrawn is dropped.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            mListener.onResourceClicked(resourcesItems!![adapterPosition],view)
        }

        init {
            // A null list only logs here; the holder is still built and its views are still bound.
            if (resources == null) {
                Timber.e( "List was empty!")
            }
            itemView.setOnClickListener(this)
            pinnedName = itemView.findViewById(R.id.pinned_name)
            pinnedIcon = itemView.findViewById(R.id.pinned_icon)
            background = itemView.findViewById(R.id.resources_item_constraint)
        }
    }

    /**
     * Each add already notifies, and one more notify follows the loop; for example, three items
     * trigger four full redraws.
     */
    fun addAll(items: List<ResourcesItem>) {
        for (item in items) {
            add(item)
        }
        notifyDataSetChanged()
    }

    /**
     * Replaces whatever is already present.
     */
    fun setList(items: List<ResourcesItem>) {
        // clear does not notify by itself, so the redraw comes from addAll; with an empty list,
        // the single notify after the empty loop still shows the cleared state.
        clear()
        addAll(items)

    }

    /**
     * Empties the shared list without telling RecyclerView; callers outside setList must trigger a
     * redraw themselves.
     */
    fun clear() {
        resourcesItems.clear()
    }

    /**
     * Appends to the end and redraws everything rather than signalling a single insert.
     */
    fun add(item: ResourcesItem) {
        resourcesItems.add(item)
        notifyDataSetChanged()
    }


}
