/*
 * Maps a JSON response holding a meta object and a resources array into a Meta and a list of
 * ResourcesItem, each with a getter and a setter.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetResourcesByTagResponse{

	@SerializedName("meta")
	private Meta meta;

	@SerializedName("resources")
	private List<ResourcesItem> resources;

	public void setMeta(Meta meta){
		this.meta = meta;
	}

	public Meta getMeta(){
		return meta;
	}

	public void setResources(List<ResourcesItem> resources){
		this.resources = resources;
	}

	public List<ResourcesItem> getResources(){
		return resources;
	}

	@Override
 	public String toString(){
		// Each part prints through its own toString, and null prints as 'null'.
		return 
			"GetResourcesByTagResponse{" + 
			"meta = '" + meta + '\'' + 
			",resources = '" + resources + '\'' + 
			"}";
		}
}
