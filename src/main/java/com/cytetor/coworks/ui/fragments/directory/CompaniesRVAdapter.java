/*
 * Shows a searchable list of teams on user cards, each with the name, a description trimmed to 40
 * characters and a photo. It keeps two lists. teams is what is displayed, and teamsCopy is the
 * full source that filter searches. add and addAll fill teams, while setListForFilter fills
 * teamsCopy. Since filter rebuilds teams only from teamsCopy, setListForFilter must run with the
 * full list first, or every search returns no rows. A tap on a row notifies the listener, puts the
 * team as JSON under "TEAM" and navigates to the team detail screen.
 */
package com.cytetor.coworks.ui.fragments.directory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cytetor.coworks.R;
import com.cytetor.coworks.data.models.api.coworks.Team;
import com.cytetor.coworks.util.listeners.OnItemClickedListener;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CompaniesRVAdapter extends RecyclerView.Adapter<CompaniesRVAdapter.CompanyDirectoryRVHolder> {

    /**
     * This is the displayed list. Every holder gets a reference to this same list, so a holder
     * reads the current contents when tapped.
     */
    private final List<Team> teams = new ArrayList<>();
    private final List<Team> teamsCopy;
    private final Context context;
    private final OnItemClickedListener mListener;
    private final int primaryColor;
    private final Gson gson;

    public CompaniesRVAdapter(Context context, OnItemClickedListener mListener, Gson gson, int primaryColor) {
        this.context = context;
        this.mListener = mListener;
        this.primaryColor = primaryColor;
        this.teamsCopy = new ArrayList<>();
        // teams is still empty here, so teamsCopy starts empty.
        this.teamsCopy.addAll(teams);
        this.gson = gson;
    }

    @NonNull
    @Override
    public CompanyDirectoryRVHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_user, null);
        return new CompanyDirectoryRVHolder(view, context, teams, mListener);

    }

    @Override
    public void onBindViewHolder(CompanyDirectoryRVHolder itemRow, final int position) {

        itemRow.cardPersonName.setText(teams.get(position).getName());

        String desc  = teams.get(position).getDescription();

        // Example: a 50-character description becomes its first 40 characters plus "...", which is
        // 43 characters. One of exactly 40 is kept whole, and null is passed through as is.
        if(desc != null && desc.length() > 40){
            desc = desc.substring(0,40) + "...";
        }
        itemRow.cardPersonTitle.setText(desc);

        itemRow.cardPersonPhoto.setBorderColor(primaryColor);
        // The medium URL is used only when both the photo and its URL are present. The profile
        // placeholder shows while it loads, and otherwise a fixed drawable is shown.
        if(teams.get(position).getTeamPhoto() != null && teams.get(position).getTeamPhoto().getMediumFileUrl() != null ) {
            Picasso.get().load(teams.get(position).getTeamPhoto().getMediumFileUrl()).placeholder(R.drawable.ic_profile_placeholder).into(itemRow.cardPersonPhoto);
        } else {
            Picasso.get().load(R.drawable.otto_black_white).into(itemRow.cardPersonPhoto);
        }
    }

    /**
     * Replaces the filter source. The cast needs an ArrayList at runtime, or it throws
     * ClassCastException. Its elements are read as Team in filter, so any other type fails there.
     */
    public void setListForFilter(List<?> teams) {
        teamsCopy.clear();
        teamsCopy.addAll((ArrayList)teams);
    }

    // Filter Method
    public void filter(String charText) {
        // toLowerCase() uses the default locale. The same call is applied to the name and
        // description, so the comparison is consistent.
        charText = charText.toLowerCase();
        teams.clear();
        if (charText.isEmpty()) {
            teams.addAll(teamsCopy);
        } else {
            for (Team team : teamsCopy) {
                if ((team.getName() != null && team.getName().toLowerCase().contains(charText)) ||
                        (team.getDescription() != null && team.getDescription().toLowerCase().contains(charText))){
                    teams.add(team);
                }
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return teams.size();
    }

    public void addAll(List<Team> newTeams) {
        for (Team team : newTeams) {
            add(team);
        }
    }


    /**
     * Empties the displayed list without any notify call. The RecyclerView sees the change at the
     * next add, which rebinds everything.
     */
    public void clear() {
        teams.clear();
    }

    public void add(Team item) {
        // Each add triggers a full rebind, so addAll of n teams makes n full rebinds.
        teams.add(item);
        notifyDataSetChanged();
    }


    public class CompanyDirectoryRVHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final List<Team> teamList;
        private final OnItemClickedListener mListener;
        private final Context context;
        TextView cardPersonName;
        TextView cardPersonTitle;
        CircularImageView cardPersonPhoto;

        public CompanyDirectoryRVHolder(View itemView, Context context, List<Team> teamList, OnItemClickedListener mListener) {
            super(itemView);

            this.context = context;
            this.teamList = teamList;
            this.mListener = mListener;

            if (teamList == null) {
                Timber.e("List was empty!");
            }

            itemView.setOnClickListener(this);

            cardPersonName = itemView.findViewById(R.id.name);
            cardPersonTitle = itemView.findViewById(R.id.eventTimeSummary);
            cardPersonPhoto = itemView.findViewById(R.id.profilePicture);

        }

        @Override
        public void onClick(View v) {
            Bundle args = new Bundle();
            // The listener runs before navigation and before the position is checked.
            mListener.onItemClicked();
            // For a row with no position (-1), no "TEAM" entry is added, but navigation still runs
            // with empty args.
            if (getAdapterPosition() >= 0) {
                args.putString("TEAM", gson.toJson(teamList.get(getAdapterPosition())));
            }
            Navigation.findNavController(v).navigate(R.id.action_directoryBaseFragment_to_teamDetailFragment, args);
        }
    }


}
