/*
 * Wraps the resources array of a JSON response as a list of ResourcesItem.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResourceResponse{

	/**
	 * This list stays null when the key is missing, so callers must check it before iterating.
	 */
	@Expose
	@SerializedName("resources")
	private List<ResourcesItem> resources = null;

	public List<ResourcesItem> getResources() {
		return resources;
	}

	public void setResources(List<ResourcesItem> resources) {
		this.resources = resources;
	}
}
