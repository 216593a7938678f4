/*
 * Holds the views of one resource row (name, round icon and more icon) and hands the tapped item
 * and view to a resource click listener. The item is read from the list by adapter position at tap
 * time, so the list must still cover that position. A setter only replaces the stored reference
 * and attaches no view to the layout.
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

public class ListItemRVHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView itemText;
    private CircularImageView itemIcon;
    private final List<?> resourceList;
    private final OnResourceClickedListener resourceClickedListener;
    private ImageView itemMoreIcon;

    public ListItemRVHolder(View view, List<?> list, OnResourceClickedListener resourceClickedListener){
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
    }

    @Override
    public void onClick(View view)
    {
        // A row that is being replaced or removed has no position, and the tap is dropped. The
        // listener must not be null.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
        resourceClickedListener.onResourceClicked(resourceList.get(getAdapterPosition()),view);

    }



    /**
     * Package-private, unlike the more icon getter, so only this package reads the text and icon
     * views.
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
