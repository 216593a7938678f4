package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

/**
 * A resource category with the number of resources it holds.
 */
public class TagsItem {

	@SerializedName("id")
	private int id;

	@SerializedName("name")
	private String name;

	@SerializedName("resource_count")
	private int resourceCount;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getResourceCount() {
		return resourceCount;
	}
}
