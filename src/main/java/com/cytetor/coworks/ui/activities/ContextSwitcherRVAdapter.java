/*
 * Backs the switcher list, which shows either the user's communities or the campuses of the
 * current community; one flag, read by getItemCount, onBindViewHolder and the click handler, picks
 * the list. Campuses are not kept here but read from the current community each time, so
 * setSwitchCommunities, which replaces the flag and both current items and redraws every row, is
 * how the list moves to a chosen community's campuses. A tap reports only the position and the
 * flag, so the listener must look the row up in the same list.
 */
package com.cytetor.coworks.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetor.coworks.R;
import com.cytetor.coworks.data.models.api.coworks.CampusesItem;
import com.cytetor.coworks.data.models.api.coworks.CommunitiesItem;
import com.cytetor.coworks.data.models.api.coworks.Photo;
import com.cytetor.coworks.util.listeners.ContextSwitchClickListener;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

/**
 * Lists the user's communities, or the current community's campuses, with the current one in the
 * primary colour. A tap tells the listener the row's position and which of the two lists it is.
 */
public class ContextSwitcherRVAdapter extends RecyclerView.Adapter<ContextSwitcherRVAdapter.ContextRVHolder> {

    private final Context context;
    private final List<CommunitiesItem> communities;
    private final ContextSwitchClickListener listener;
    private final int colorPrimary;
    private CampusesItem currentCampus;
    private CommunitiesItem currentCommunity;
    private boolean switchCommunities;

    public ContextSwitcherRVAdapter(Context context, List<CommunitiesItem> communities, ContextSwitchClickListener listener,
                                    CampusesItem currentCampus, CommunitiesItem currentCommunity,
                                    boolean switchCommunities, int colorPrimary) {
        this.context = context;
        // A null list is treated as empty, so in community mode the list shows no rows instead of
        // throwing in getItemCount.
        this.communities = communities == null ? Collections.<CommunitiesItem>emptyList() : communities;
        this.listener = listener;
        this.currentCampus = currentCampus;
        this.currentCommunity = currentCommunity;
        this.switchCommunities = switchCommunities;
        this.colorPrimary = colorPrimary;
    }

    public void setSwitchCommunities(boolean switchCommunities, CampusesItem currentCampus, CommunitiesItem currentCommunity) {
        this.switchCommunities = switchCommunities;
        this.currentCampus = currentCampus;
        this.currentCommunity = currentCommunity;
        // A full redraw is needed because the row count and the kind of every row can change with
        // the flag.
        notifyDataSetChanged();
    }

    /**
     * Empty when there is no current community or it has no campuses; for example, with a null
     * community in campus mode getItemCount gives 0, so onBindViewHolder is never asked for a
     * campus.
     */
    private List<CampusesItem> campuses() {
        return currentCommunity == null || currentCommunity.getCampuses() == null
                ? Collections.<CampusesItem>emptyList() : currentCommunity.getCampuses();
    }

    @NonNull
    @Override
    public ContextRVHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContextRVHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_campus, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContextRVHolder holder, int position) {
        String name;
        Photo photo;
        boolean current;
        if (switchCommunities) {
            CommunitiesItem community = communities.get(position);
            name = community.getName();
            photo = community.getCommunityPhoto();
            // The current row is found by matching ids with the item passed in; with no current
            // item, no row gets the primary colour.
            current = currentCommunity != null && currentCommunity.getId() == community.getId();
        } else {
            CampusesItem campus = campuses().get(position);
            name = campus.getName();
            photo = campus.getCampusPhoto();
            current = currentCampus != null && currentCampus.getId() == campus.getId();
        }
        holder.name.setText(name);
        holder.name.setTextColor(current ? colorPrimary : ContextCompat.getColor(context, R.color.black));
        // Rows without a photo or small-file URL get the placeholder directly, which also clears
        // an image left in a recycled row.
        if (photo != null && photo.getSmallFileUrl() != null) {
            Picasso.get().load(photo.getSmallFileUrl()).placeholder(R.drawable.ic_campus_placeholder).into(holder.photo);
        } else {
            holder.photo.setImageResource(R.drawable.ic_campus_placeholder);
        }
    }

    @Override
    public int getItemCount() {
        return switchCommunities ? communities.size() : campuses().size();
    }

    class ContextRVHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView name;
        final ImageView photo;

        ContextRVHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            photo = itemView.findViewById(R.id.campusPhoto);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A row that is being removed or is not yet laid out has NO_POSITION; the tap is
            // dropped then instead of reporting -1.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onContextSwitched(getAdapterPosition(), switchCommunities);
            }
        }
    }
}
