/*
 * Shows each Place as a card with its name in a RecyclerView and sends taps back to the hosting
 * KisiActivity. onBindViewHolder tags each card's root view with its Place and makes the holder
 * the card's click listener. The holder's onClick logs the tap and forwards it to the adapter's
 * onClick, which reads the tag and calls choosePlace. The adapter keeps the caller's list
 * reference, so the rows reflect that list as it is when each row is bound.
 */
package com.cytetor.coworks.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetor.coworks.R;
import com.cytetor.coworks.data.models.api.kisi.Place;
import com.cytetor.coworks.util.listeners.OnFragmentNavigationClick;
import com.squareup.picasso.Picasso;

import java.util.List;

import timber.log.Timber;

public class KisiPlacesRVadapter extends RecyclerView.Adapter<KisiPlacesRVadapter.PlacesRVHolder>
        implements View.OnClickListener{

    /**
     * A place's card was tapped: the card holds its place, and the activity opens its doors.
     */
    @Override
    public void onClick(View v) {
        // A tap does nothing unless the adapter was built with a KisiActivity as its context and
        // the tapped view carries a Place tag, as bound rows do.
        if (context instanceof KisiActivity && v.getTag() instanceof Place) {
            ((KisiActivity) context).choosePlace((Place) v.getTag());
        }
    }

    private final Context context;
    /**
     * The same list is shared with every holder and indexed by adapter position in
     * onBindViewHolder.
     */
    private final List<Place> placesList;
    private final Picasso picasso;

    public KisiPlacesRVadapter(Context context, List<Place> placesList, Picasso picasso){
        this.placesList = placesList;
        this.context = context;
        this.picasso = picasso;
    }

    @NonNull
    @Override
    public PlacesRVHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params but with attachToRoot false, because
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_campus, parent, false);
        return new PlacesRVHolder(v, context, placesList);
    }

    @Override
    public void onBindViewHolder(@NonNull PlacesRVHolder currentViewHolder, int i) {
        Place place = placesList.get(i);
        currentViewHolder.name.setText(place.getName());
        // The tag is rewritten on every bind, so when RecyclerView reuses a card, a tap on it
        // reports the place now shown rather than the earlier one.
        currentViewHolder.itemView.setTag(place);
        currentViewHolder.itemView.setOnClickListener(currentViewHolder);
    }

    @Override
    public int getItemCount() {
        return placesList.size();
    }

    /**
     * Holds the name TextView, found once per inflated card, so binding only sets text. It also
     * serves as the card's click listener.
     */
    class PlacesRVHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private final Context context;
        private OnFragmentNavigationClick mListener;
        private final List<Place> places;
        private final TextView name;

        public PlacesRVHolder(View itemView, Context context, List<Place> places){
            super (itemView);
            this.context = context;
            this.places = places;
            this.name = itemView.findViewById(R.id.name);

            if (places == null) Timber.e("List was empty!");

        }

        @Override
        public void onClick(View view) {
            Timber.i("Place Switcher", view.toString());
            // Delegates to the outer adapter so that all tap handling goes through a single tag
            // check and choosePlace call.
            KisiPlacesRVadapter.this.onClick(view);

        }
    }
}
