/*
 * Holds the views of one category row (name, round icon, more icon and a resource count label) and
 * sends taps to a listener. The list is typed List<?>, so whatever objects it holds reach the
 * listener as they are, along with the tapped view. The getters and setters expose the looked-up
 * views; a setter only swaps the stored reference and attaches nothing to the layout.
 */
package com.cytetor.coworks.ui.fragments.resources;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetor.coworks.R;
import com.cytetor.coworks.util.listeners.OnResourceClickedListener;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.List;

import timber.log.Timber;

public class ListCategoryRVHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView itemText;
    private CircularImageView itemIcon;
    /**
     * Read by adapter position at tap time, so it must still cover that position when the tap
     * arrives.
     */
    private final List<?> resourceList;
    private final OnResourceClickedListener resourceClickedListener;
    private ImageView itemMoreIcon;
    private TextView resource_count_label;

    public ListCategoryRVHolder(View view, List<?> list, OnResourceClickedListener resourceClickedListener){
        super(view);

        this.resourceList = list;
        this.resourceClickedListener=resourceClickedListener;

        // A null list is only logged at error level; the holder is still built.
        if (resourceList==null){
            Timber.e("List was empty!");
        }

        view.setOnClickListener(this);

        itemText=view.findViewById(R.id.pinned_name);
        itemIcon=view.findViewById(R.id.pinned_icon);
        itemMoreIcon=view.findViewById(R.id.itemMoreIcon);
        // findViewById gives null when the inflated layout has no view with this id, so the layout
        // must contain all four ids.
        resource_count_label =view.findViewById(R.id.resource_count_label);
    }

    @Override
    public void onClick(View view)
    {
        // A row that is being replaced or removed has no position, and the tap is dropped. The
        // listener must not be null.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
        resourceClickedListener.onResourceClicked(resourceList.get(getAdapterPosition()),view);

    }


    public TextView getResource_count_label() {
        return resource_count_label;
    }

    public void setResource_count_label(TextView resource_count_label) {
        this.resource_count_label = resource_count_label;
    }

    /**
     * Package-private, so only code in this package reads the name and icon views.
     */
    TextView getItemText() {
        return itemText;
    }

    public void setItemText(TextView itemText) {
        this.itemText = itemText;
    }

    CircularImageView getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(CircularImageView itemIcon) {
        this.itemIcon = itemIcon;
    }

    public ImageView getItemMoreIcon() {
        return itemMoreIcon;
    }

    public void setItemMoreIcon(ImageView itemMoreIcon) {
        this.itemMoreIcon = itemMoreIcon;
    }
}
