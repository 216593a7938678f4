/*
 * Wraps the single community object under the top-level community key; getCommunity() returns null
 * when that key is missing.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommunityResponse {

    @SerializedName("community")
    @Expose
    private CommunitiesItem community;

    public CommunitiesItem getCommunity() {
        return community;
    }

    public void setCommunity(CommunitiesItem community) {
        this.community = community;
    }
}
