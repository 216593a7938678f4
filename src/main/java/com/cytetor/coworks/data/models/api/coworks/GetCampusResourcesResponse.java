/*
 * Wraps the resources array of a JSON response as a list of ResourcesItem, which Gson fills and
 * toString prints.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCampusResourcesResponse{

	@SerializedName("resources")
	private List<ResourcesItem> resources;

	public void setResources(List<ResourcesItem> resources){
		this.resources = resources;
	}

	public List<ResourcesItem> getResources(){
		return resources;
	}

	@Override
 	public String toString(){
		// A null list prints as resources = 'null'.
		return 
			"GetCampusResourcesResponse{" + 
			"resources = '" + resources + '\'' + 
			"}";
		}
}
