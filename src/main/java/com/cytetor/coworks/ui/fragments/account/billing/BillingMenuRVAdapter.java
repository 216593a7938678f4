/*
 * Shows a list of BillingMenuItem entries as cards with a name and an icon, and passes card clicks
 * on to an outside listener. Each holder gets the adapter as its listener; the holder's onClick
 * calls the adapter, which forwards the click to the listener given in the constructor. The
 * context must be a MainActivity, because binding casts it to read the display metrics.
 */
package com.cytetor.coworks.ui.fragments.account.billing;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetor.coworks.R;
import com.cytetor.coworks.data.models.BillingMenuItem;
import com.cytetor.coworks.ui.activities.MainActivity;
import com.cytetor.coworks.util.listeners.OnBillingMenuClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

import timber.log.Timber;

/**
 * Implements OnBillingMenuClickListener itself, so holders can report clicks to the adapter rather
 * than holding the outside listener directly.
 */
public class BillingMenuRVAdapter extends RecyclerView.Adapter<BillingMenuRVAdapter.BillingMenuRVHolder> implements OnBillingMenuClickListener {
    /**
     * Primary variables
     */
    private final List<BillingMenuItem> menuItems;
    private final Context context;
    private final OnBillingMenuClickListener onBillingMenuClickListener;
    private final String TAG = "EventsRVAdapter";
    /**
     * Secondary Variables
     */
    private BillingMenuRVHolder menuRVHolder;

    /**
     * Keeps the list by reference: later changes to it show on screen only after the matching
     * notify call on the adapter.
     */
    public BillingMenuRVAdapter(Context context, final List<BillingMenuItem> menuItems, OnBillingMenuClickListener onBillingMenuClickListener) {
        this.menuItems = menuItems;
        this.context = context;
        this.onBillingMenuClickListener = onBillingMenuClickListener;
    }

    @Override
    public BillingMenuRVHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied against the RecyclerView.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_billing_menu_item, null);

        // Passing this sends holder clicks through the adapter's onProfileMenuItemClicked.
        return new BillingMenuRVHolder(view, context, menuItems, this);
    }

    @Override
    public void onBindViewHolder(final BillingMenuRVHolder menuRVHolder, int position) {
        // A null entry is skipped, so a recycled holder keeps showing whatever it was last bound
        // to.
        if (menuItems.get(position) != null) {
            // The cast throws ClassCastException if the adapter was built with a context that is
            // not a MainActivity.
            DisplayMetrics metrics = new DisplayMetrics();
            ((MainActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            this.menuRVHolder = menuRVHolder;
            menuRVHolder.menuNameTV.setText(menuItems.get(position).getName());
            // Icon priority: a resource id above zero wins; otherwise a non-null URL is used;
            // otherwise the placeholder. For example, an id of 0 with URL "a" loads "a".
            if (menuItems.get(position).getIconResourceId() > 0) {
                Picasso.get().load(menuItems.get(position).getIconResourceId()).into(menuRVHolder.menuIconIV);
            } else if (menuItems.get(position).getIconUrl() != null) {
                Picasso.get().load(menuItems.get(position).getIconUrl()).into(menuRVHolder.menuIconIV);
            } else {
                Picasso.get().load(R.drawable.ic_campus_placeholder).into(menuRVHolder.menuIconIV);
            }


        }
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    @Override
    public void onProfileMenuItemClicked(View profileMenuItem, BillingMenuRVHolder holder, int position) {
        // Passes the view, the holder and the position on unchanged.
        onBillingMenuClickListener.onProfileMenuItemClicked(profileMenuItem, holder, position);
    }

    /**
     * Inner, not static, so each holder keeps a reference to its adapter instance.
     */
    public class BillingMenuRVHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final List<BillingMenuItem> menuItems;
        private final Context context;
        public TextView menuNameTV;
        public ImageView menuIconIV;
        public CardView menuItemRow;

        private final OnBillingMenuClickListener listener;

        public BillingMenuRVHolder(View itemView, Context context, List<BillingMenuItem> menuItems, OnBillingMenuClickListener listener) {
            super(itemView);
            this.context = context;
            this.menuItems = menuItems;
            this.listener = listener;
            // A null list is only logged; construction still finishes.
            if (menuItems == null) {
                Timber.e("List was empty!");
            }
            // Both the whole item view and the menuItemRow card get this listener, but onClick
            // reacts only to the card's id.
            itemView.setOnClickListener(this);
            menuNameTV = itemView.findViewById(R.id.name);
            menuIconIV = itemView.findViewById(R.id.menuIcon);
            menuItemRow = itemView.findViewById(R.id.menuItemRow);
            menuItemRow.setOnClickListener(this);



        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.menuItemRow) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the item is
                // being removed, and that value is forwarded unchecked.
                listener.onProfileMenuItemClicked(view, this, getAdapterPosition());
            }
        }

    }

}
