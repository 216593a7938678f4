/*
 * Shows event attendees as cards, each with a full name and a round photo, and opens a member
 * detail screen when a card is tapped. The adapter and every holder it creates share one list
 * instance, so replaceItems refills that list in place and holders read the new entries by
 * position. A tap turns the attendee into JSON with Gson and passes it to the Navigation component
 * as a bundle argument.
 */
package com.cytetor.coworks.ui.fragments.events;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cytetor.coworks.R;
import com.cytetor.coworks.data.models.api.coworks.UserThicck;
import com.cytetor.coworks.ui.fragments.directory.MemberDetail;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import timber.log.Timber;

public class AttendeesRVAdapter extends RecyclerView.Adapter<AttendeesRVAdapter.AttendeesRVHolder> {

    private final Context context;
    /**
     * The same list object is handed to each holder, so it must support clear and addAll; an
     * unmodifiable list makes replaceItems throw UnsupportedOperationException.
     */
    private final List<UserThicck> eventParticipantList;
    private final NavController fragmentNavigation;
    /**
     * Acts only as a switch: any value above zero turns photo borders and names white, and zero or
     * below keeps the card layout's own colours.
     */
    private int imageBorderColor;
    private final Gson gson;


    public AttendeesRVAdapter(Context context, List<UserThicck> list, NavController navController, Gson gson, int imageBorderColor) {
        this.eventParticipantList=list;
        this.context = context;
        this.fragmentNavigation=navController;
        this.gson=gson;
        this.imageBorderColor = imageBorderColor;
    }

    @Override
    public AttendeesRVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_attendee, parent, false);

        // The NavController is not passed here; the holder reads it from the enclosing adapter
        // because it is an inner class.
        return new AttendeesRVHolder(v,context,eventParticipantList,fragmentNavigation,gson);
    }

    @Override
    public void onBindViewHolder(AttendeesRVHolder holder, int position) {
        // Java string concatenation turns a missing part into the text null, so first name Ana
        // with no last name shows "Ana null".
        holder.personName.setText(eventParticipantList.get(position).getFirstName() + " " + eventParticipantList.get(position).getLastName());
        // The network is used only when both the photo and its small URL exist; otherwise a
        // bundled drawable is loaded, with the profile placeholder shown while either loads.
        if (eventParticipantList.get(position).getUserPhoto() != null &&
                eventParticipantList.get(position).getUserPhoto().getSmallFileUrl()!=null)
        Picasso.get().load(eventParticipantList.get(position).getUserPhoto().getSmallFileUrl()).placeholder(R.drawable.ic_profile_placeholder).into(holder.personPhoto);
        else
            Picasso.get().load(R.drawable.otto_black_white).placeholder(R.drawable.ic_profile_placeholder).into(holder.personPhoto);

        if (imageBorderColor >0) {
            holder.personPhoto.setBorderColor(Color.parseColor("#FFFFFF"));
            holder.personName.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    public void replaceItems(List<UserThicck> items){
        // Refilling the shared list instead of replacing it keeps the holders pointing at current
        // data; notifyDataSetChanged then rebinds every row.
        eventParticipantList.clear();
        eventParticipantList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return eventParticipantList.size();
    }

    public class AttendeesRVHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final Context context;
        private final Gson gson;
        public CircularImageView personPhoto;
        public TextView personName;

        private final String TAG="AttendeezsRVHolder";
        public TextView name;
        private FragmentManager fragmentManager;
        private final List<UserThicck> eventParticipantList;

        public AttendeesRVHolder(View itemView, Context context, List<UserThicck> list, NavController navController, Gson gson) {
            super(itemView);
            this.context=context;
            this.eventParticipantList=list;
            this.gson=gson;

            if (eventParticipantList==null){
                Timber.i("List was empty!");
            } else{
                Timber.i("AttendeesRVHolder: attendees wer enot emptyu");
            }

            itemView.setOnClickListener(this);
            personPhoto=itemView.findViewById(R.id.profilePicture);
            personName=itemView.findViewById(R.id.name);
        }

        @Override
        public void onClick(View view) {
            Timber.i("adapter position %s", getAdapterPosition());

            Bundle bundle = new Bundle();
            // At NO_POSITION (-1), for a row being removed, the bundle gets no MEMBER entry but
            // navigation still goes ahead.
            if(getAdapterPosition()>=0){
                bundle.putString("MEMBER",gson.toJson(eventParticipantList.get(getAdapterPosition())));

            }
            MemberDetail memberDetailFragment=MemberDetail.Companion.newInstance();
            memberDetailFragment.setArguments(bundle);

            // With no NavController, a tap builds the bundle and opens nothing.
            if (fragmentNavigation!=null){
                fragmentNavigation.navigate(R.id.memberDetailFragment,bundle);
            }
        }
    }
}
