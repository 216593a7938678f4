/*
 * Holds the text view of a section title row in the resources list.
 */
package com.cytetor.coworks.ui.fragments.resources;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetor.coworks.R;

public class ListTitleRVHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
    private final TextView resourcesTitleText;

    public ListTitleRVHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        resourcesTitleText=itemView.findViewById(R.id.resourcesTitleText);
    }

    public TextView getResourcesTitleText() {
        return resourcesTitleText;
    }

    /**
     * Registering this listener makes the title row clickable, but a tap does nothing.
     */
    @Override
    public void onClick(View v) {

    }
}
