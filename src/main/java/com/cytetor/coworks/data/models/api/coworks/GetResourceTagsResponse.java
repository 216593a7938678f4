/*
 * Maps a JSON response with two arrays, pinned_resources as ResourcesItem and tags as TagsItem,
 * into lists that Gson fills and the setters can replace.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetResourceTagsResponse{

	@SerializedName("pinned_resources")
	private List<ResourcesItem> pinnedResources;

	@SerializedName("tags")
	private List<TagsItem> tags;

	public void setPinnedResources(List<ResourcesItem> pinnedResources){
		this.pinnedResources = pinnedResources;
	}

	public List<ResourcesItem> getPinnedResources(){
		return pinnedResources;
	}

	public void setTags(List<TagsItem> tags){
		this.tags = tags;
	}

	public List<TagsItem> getTags(){
		return tags;
	}

	@Override
 	public String toString(){
		// Prints the JSON key names rather than the field names, so pinnedResources shows as
		// pinned_resources, and absent lists show as 'null'.
		return 
			"GetResourceTagsResponse{" + 
			"pinned_resources = '" + pinnedResources + '\'' + 
			",tags = '" + tags + '\'' + 
			"}";
		}
}
