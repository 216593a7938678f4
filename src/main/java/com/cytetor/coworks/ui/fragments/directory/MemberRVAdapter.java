/*
 * Shows a searchable member directory. Each row shows the full name, the title or a campus role,
 * the first team, and a photo. users is the displayed list and is shared with every holder.
 * usersCopy is the filter source set through setListForFilter, so it must be filled before filter
 * is used. add and addAll append to users with per-item insert notices, while filter rebuilds
 * users from usersCopy and notifies a full change. A tap on a row with a valid position notifies
 * the listener, puts the member as JSON under "MEMBER" and navigates to the member detail screen.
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
import com.cytetor.coworks.data.models.api.coworks.CampusesItem;
import com.cytetor.coworks.data.models.api.coworks.UserThicck;
import com.cytetor.coworks.util.listeners.OnItemClickedListener;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MemberRVAdapter extends RecyclerView.Adapter<MemberRVAdapter.MemberDirectoryRVHolder> {

    private final List<UserThicck> users = new ArrayList<>();
    private final List<UserThicck> usersCopy;
    private final Context context;
    private final OnItemClickedListener mListener;
    private final CampusesItem currentCampus;
    private final int primaryColor;
    private final Gson gson;

    public MemberRVAdapter(Context context, OnItemClickedListener mListener, CampusesItem currentCampus, Gson gson, int primaryColor) {
        this.context = context;
        this.mListener = mListener;
        this.usersCopy = new ArrayList<>();
        // users is still empty here, so usersCopy starts empty.
        this.usersCopy.addAll(users);
        this.currentCampus = currentCampus;
        this.gson = gson;
        this.primaryColor = primaryColor;
    }

    @NonNull
    @Override
    public MemberDirectoryRVHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Passing parent with false takes layout params from the RecyclerView without attaching
        // the view. The RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_user, parent, false);
        return new MemberDirectoryRVHolder(view, context, users, mListener, gson);

    }

    @Override
    public void onBindViewHolder(MemberDirectoryRVHolder itemRow, final int position) {

        UserThicck userThicck = users.get(position);
        // A null entry skips all binding, so a recycled row keeps the texts and photo of whichever
        // user it showed before.
        if (userThicck != null) {
            itemRow.cardPersonName.setText(userThicck.getFirstName() + " " + userThicck.getLastName());

            // With no title, a type of Manager or Admin in any case shows "<campus> Manager" and
            // any other type, or none, shows "<campus> Member". currentCampus must not be null
            // here.
            if (userThicck.getTitle() != null && !userThicck.getTitle().equals("")) {
                itemRow.cardPersonTitle.setText(userThicck.getTitle());
            } else {
                if ("Manager".equalsIgnoreCase(userThicck.getType()) || "Admin".equalsIgnoreCase(userThicck.getType())) {
                    itemRow.cardPersonTitle.setText(currentCampus.getName() + " Manager");
                } else {
                    itemRow.cardPersonTitle.setText(currentCampus.getName() + " Member");
                }
            }

            // Only the first team is shown, as "@ name". With no teams the text is cleared.
            if (userThicck.getTeams() != null && userThicck.getTeams().size() > 0) {
                itemRow.cardCompanyName.setText("@ " + userThicck.getTeams().get(0).getName());
            } else {
                itemRow.cardCompanyName.setText("");
            }

            itemRow.cardPersonPhoto.setBorderColor(primaryColor);
            // The full-size file URL is used when present, and the same drawable serves as both
            // placeholder and fallback.
            if (userThicck.getUserPhoto() != null && userThicck.getUserPhoto().getFileUrl() != null) {
                Picasso.get().load(userThicck.getUserPhoto().getFileUrl()).placeholder(R.drawable.otto_black_white).into(itemRow.cardPersonPhoto);
            } else {
                Picasso.get().load(R.drawable.otto_black_white).into(itemRow.cardPersonPhoto);
            }
        }
    }

    /**
     * Replaces the filter source. The list must be an ArrayList at runtime, and its elements are
     * read as UserThicck in filter.
     */
    public void setListForFilter(List<?> users) {
        usersCopy.clear();
        usersCopy.addAll((ArrayList) users);
    }

    // Filter Method
    public void filter(String charText) {
        charText = charText.toLowerCase();
        users.clear();
        if (charText.isEmpty()) {
            users.addAll(usersCopy);
        } else {
            for (UserThicck userThicck : usersCopy) {
                // && binds tighter than ||, so the last, unparenthesised type check still forms
                // its own alternative.
                if ((userThicck.getFirstName() != null && userThicck.getFirstName().toLowerCase().contains(charText)) ||
                        (userThicck.getLastName() != null && userThicck.getLastName().toLowerCase().contains(charText)) ||
                        (userThicck.getLastName() != null && userThicck.getFirstName() != null &&
                                ((userThicck.getFirstName() + " " + userThicck.getLastName()).toLowerCase().contains(charText))) ||
                        (userThicck.getTitle() != null && userThicck.getTitle().toLowerCase().contains(charText)) ||
                        (userThicck.getEmail() != null && userThicck.getEmail().toLowerCase().contains(charText)) ||
                        userThicck.getType() != null && userThicck.getType().toLowerCase().contains(charText)) {
                    users.add(userThicck);
                }
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Each member produces its own notifyItemInserted at the end of the list.
     */
    public void addAll(List<UserThicck> members) {
        for (UserThicck member : members) {
            add(member);
        }
    }


    /**
     * Empties the displayed list without notifying the RecyclerView.
     */
    public void clear() {
        users.clear();
    }

    public void add(UserThicck item) {
        users.add(item);
        // size() - 1 is the index of the item just appended.
        notifyItemInserted(users.size() - 1);
    }


    public class MemberDirectoryRVHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * This is the adapter's users list itself, so a tap reads the current contents at that
         * position.
         */
        private final List<UserThicck> userList;
        private final OnItemClickedListener onItemClickedListener;
        private final Gson gson;
        TextView cardPersonName;
        TextView cardPersonTitle;
        CircularImageView cardPersonPhoto;
        TextView cardCompanyName;

        public MemberDirectoryRVHolder(View itemView, Context context, List<UserThicck> userList, OnItemClickedListener onItemClickedListener, Gson gson) {
            super(itemView);

            this.userList = userList;
            this.onItemClickedListener = onItemClickedListener;

            if (userList == null) {
                Timber.e("List was empty!");
            }

            itemView.setOnClickListener(this);

            cardPersonName = itemView.findViewById(R.id.name);
            cardPersonTitle = itemView.findViewById(R.id.eventTimeSummary);
            cardPersonPhoto = itemView.findViewById(R.id.profilePicture);
            cardCompanyName = itemView.findViewById(R.id.member_company_name);
            this.gson = gson;
        }

        @Override
        public void onClick(View v) {
            Bundle args = new Bundle();
            onItemClickedListener.onItemClicked();
            // When there is no position (-1), the listener has already run but there is no
            // navigation.
            if (getAdapterPosition() >= 0) {
                args.putString("MEMBER", gson.toJson(userList.get(getAdapterPosition())));
                Navigation.findNavController(v).navigate(R.id.action_directoryBaseFragment_to_memberDetailFragment, args);
            }
        }
    }


}
