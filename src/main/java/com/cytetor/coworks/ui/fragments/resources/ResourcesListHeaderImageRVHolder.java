/*
 * Holds the image view of the header row in the resources list, along with the context and
 * resource item list passed in when it is created. A null list is logged at error level and
 * construction goes on.
 */
package com.cytetor.coworks.ui.fragments.resources;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetor.coworks.R;
import com.cytetor.coworks.data.models.api.coworks.ResourcesItem;

import java.util.List;

import timber.log.Timber;

public class ResourcesListHeaderImageRVHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
    private ImageView resourcesImageImageview;
    private final Context context;
    private final List<ResourcesItem> resourceList;

    public ResourcesListHeaderImageRVHolder(View view, Context context, List<ResourcesItem> resourceList) {
        super(view);

        this.context=context;
        this.resourceList= resourceList;
        if (resourceList==null){
            Timber.e("List was empty!");
        }
        view.setOnClickListener(this);

        resourcesImageImageview=view.findViewById(R.id.resourceImageview);


    }

    public ImageView getResourcesImageImageview() {
        return resourcesImageImageview;
    }

    /**
     * Only swaps the stored reference; the view found in the layout stays on screen.
     */
    public void setResourcesImageImageview(ImageView resourcesImageImageview) {
        this.resourcesImageImageview = resourcesImageImageview;
    }


    /**
     * Taps on the header reach this listener and have no effect.
     */
    @Override
    public void onClick(View v) {
    }
}
