/*
 * Shows a mixed list of resources and tag categories in one RecyclerView and turns taps on either
 * kind into navigation. getItemViewType maps the class of each list entry to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it through the two
 * configure methods. The adapter owns the mutable list and passes that same list, and itself as
 * click listener, to every holder it creates. A tap on a resource goes to one of four destinations
 * chosen by its type string, with its fields in a bundle, while a tap on a tag opens the resource
 * list for that tag.
 */
package com.cytetor.coworks.ui.fragments.resources

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.api.coworks.ResourcesItem
import com.cytetor.coworks.data.models.api.coworks.TagsItem
import com.cytetor.coworks.util.CoworksPreferences
import com.cytetor.coworks.util.listeners.OnResourceClickedListener
import com.cytetor.coworks.util.listeners.OnShowPinnedResourecsListener

import timber.log.Timber

/**
 * This is used whenever we want to create a list that can shows two kind of items [ResourcesItem] and
 *  [TagsItem].
 */
class MultipleRVAdapter(
    private val context: Context,
    private val list: MutableList<Any>,
    private val coworksPreferences: CoworksPreferences,
    private val gson: Gson,
    private val listener: OnShowPinnedResourecsListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    OnResourceClickedListener {

    /**
     * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; all
     * three must agree, since the holder casts in onBindViewHolder depend on the code a holder was
     * created with.
     */
    private val itemViewType = object {
        val ITEM = 1
        val HEADER = 2
    }

    /**
     * Called by the holders with the tapped entry and its view; the view is used only to find the
     * NavController that hosts this list, and entries that are neither ResourcesItem nor TagsItem
     * do nothing.
     */
    override fun onResourceClicked(clickedItem: Any, view: View) {
        when (clickedItem) {
            is ResourcesItem -> {
                val bundle = Bundle()
                // The full item goes in as JSON under "resource", and the most used fields also go
                // in as separate strings so a destination can read them without parsing.
                bundle.putString("resource", gson.toJson(clickedItem))
                bundle.putString("resourceName", clickedItem.name)
                bundle.putString("resourceDescription", clickedItem.description)
                bundle.putString("URL", clickedItem.websiteUrl)
                bundle.putString("resourceFormPlaceholder", clickedItem.formPlaceholderText)
                bundle.putString("resourceButtonText", clickedItem.formButtonText)
                clickedItem.type?.run {
                    // Matching here is exact and case-sensitive, unlike the icon choice in
                    // configureViewHolderItem; for example, "slides" gets the picture icon but is
                    // logged as unrecognized when tapped.
                    when (this) {
                        "Slides" -> {
                            Navigation.findNavController(view).navigate(R.id.action_resourcesFragment_to_resourcesDetailImageFragment, bundle)
                        }
                        "TextBased" -> {
                            Navigation.findNavController(view).navigate(R.id.action_resourcesFragment_to_resourcesDetailTextFragment, bundle)

                        }
                        "Form" -> {
                            Navigation.findNavController(view).navigate(R.id.action_resourcesFragment_to_resourcesDetailFormFragment, bundle)
                        }
                        "Website" -> {
                            Navigation.findNavController(view).navigate(R.id.action_resourcesListFragment_to_webviewFragment, bundle)
                        }
                        else -> {
                            Timber.e("Resource type not recognizerd")
                        }
                    }
                } ?: run {
                    // Reached only when type is null: every branch of the when above yields Unit,
                    // which is not null, so the elvis never fires for a non-null type.
                    Timber.e("Resource type not recognizerd")
                }
            }
            is TagsItem -> {
                // The tag travels as JSON under "TAG"; no other fields are added.
                Navigation.findNavController(view).navigate(
                    R.id.action_resourceCategories_to_resourcesListFragment,
                    Bundle().also { it.putString("TAG", gson.toJson(clickedItem)) }
                )
            }
        }

    }

    /**
     * The else branch is never hit through getItemViewType, which only yields ITEM or HEADER, but
     * it keeps the when exhaustive by falling back to the item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, resourceListTypeInt: Int): RecyclerView.ViewHolder {
        return when (resourceListTypeInt) {
            itemViewType.ITEM -> {

                ListItemRVHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.resources_list_item_viewholder,
                        parent,
                        false
                    ), list,
                    this
                )
            }
            itemViewType.HEADER -> {
                ListCategoryRVHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.resources_list_category_viewholder, parent, false
                    ), list,
                    this
                )
            }
            else -> ListItemRVHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.resources_list_item_viewholder,
                    parent,
                    false
                ), list,
                this
            )
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // holder.itemViewType is the code the holder was created with, so each cast matches the
        // class that onCreateViewHolder built for that code.
        when (holder.itemViewType) {
            itemViewType.ITEM -> {
                configureViewHolderItem(holder as ListItemRVHolder, position)
            }
            itemViewType.HEADER -> {
                configureCategoryViewHolderItem(holder as ListCategoryRVHolder, position)
            }
            else -> {
                configureViewHolderItem(holder as ListItemRVHolder, position)
            }

        }

    }

    override fun getItemViewType(position: Int): Int {
        // Anything that is not a TagsItem is drawn as a resource row; for example, a list of
        // [TagsItem, ResourcesItem] yields codes [2, 1].
        return when (list[position]) {
            is ResourcesItem -> itemViewType.ITEM
            is TagsItem -> itemViewType.HEADER
            else -> itemViewType.ITEM
        }

    }

    /**
     * Binds only when the entry is a ResourcesItem; any other entry leaves the recycled holder
     * showing its previous text and icon.
     */
    private fun configureViewHolderItem(holder: ListItemRVHolder, position: Int) {
        list[position].let {
            if (it is ResourcesItem) {
                // A null type is drawn as an unknown one.
                run {
                    val item = it
                    // A null type becomes an empty string, so the comparisons below never see null
                    // and it falls to the else icon.
                    val type: String = item.type ?: ""

                    holder.itemText.text = item.name
                    // Icon choice ignores case; "Website" and any unknown type fall through to the
                    // text icon, as no branch here checks for it.
                    if (type.equals("Slides", ignoreCase = true)) {
                        holder.itemIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                context, R.drawable.ic_resource_picture_svg
                            )
                        )

                    } else if (type.equals("TextBased", ignoreCase = true)) {
                        holder.itemIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_resources_text_svg
                            )
                        )
                    } else if (type.equals("Form", ignoreCase = true)) {
                        holder.itemIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.resource_form
                            )
                        )
                    } else {
                        holder.itemIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_resources_text_svg
                            )
                        )
                    }

                    // Setting the color of the resources
                    holder.itemIcon.borderColor = coworksPreferences.getColorPrimaryInt()
                    // The primary color comes from preferences on every bind, so a changed color
                    // shows on rows as they are rebound.
                    holder.itemIcon.setBackgroundColor(coworksPreferences.getColorPrimaryInt())
                }
            }
        }
    }

    /**
     * Fills a category row with the tag name, a fixed placeholder image and a count label; for
     * example, a resourceCount of 3 reads "3 Resources".
     */
    private fun configureCategoryViewHolderItem(holder: ListCategoryRVHolder, position: Int) {

        if (list[position] is TagsItem) {
            holder.resource_count_label.text = "${(list[position] as TagsItem).resourceCount} Resources"
            holder.itemIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.placeholder_conference
                )
            )
            holder.itemText.text = (list[position] as TagsItem).name
        }
    }

    /**
     * Replaces all entries with resources only, so after this call no TagsItem rows remain and
     * every row uses the item layout; the whole list is redrawn.
     */
    fun setList(itemsList: List<ResourcesItem>) {
        list.clear()
        list.addAll(itemsList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size
}
