/*
 * Pairs one campus with one community in a single mutable holder so both travel as one value.
 * Either field can be replaced later through its setter, and nothing here checks that the campus
 * belongs to the community.
 */
package com.cytetor.coworks.data.models;

import com.cytetor.coworks.data.models.api.coworks.CampusesItem;
import com.cytetor.coworks.data.models.api.coworks.CommunitiesItem;

public class ContextPipelineObject {
    private CampusesItem newCampus;
    private CommunitiesItem newCommunity;

    public ContextPipelineObject(CampusesItem newCampus, CommunitiesItem newCommunity) {
        this.newCampus = newCampus;
        this.newCommunity = newCommunity;
    }

    public CampusesItem getNewCampus() {
        return newCampus;
    }

    public void setNewCampus(CampusesItem newCampus) {
        this.newCampus = newCampus;
    }

    public CommunitiesItem getNewCommunity() {
        return newCommunity;
    }

    public void setNewCommunity(CommunitiesItem newCommunity) {
        this.newCommunity = newCommunity;
    }
}
