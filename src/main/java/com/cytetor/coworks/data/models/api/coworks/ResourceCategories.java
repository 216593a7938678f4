/*
 * Gson fills this holder from a JSON block made of a default flag, a type string and a list of tag
 * strings. It has getters only, with no setters.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResourceCategories{

	/**
	 * The JSON key default is a Java keyword, so it is bound here to defaultValue instead.
	 */
	@SerializedName("default")
	private boolean defaultValue;

	@SerializedName("type")
	private String type;

	@SerializedName("tags")
	private List<String> tags;

	public boolean isJsonMemberDefault(){
		return defaultValue;
	}

	public String getType(){
		return type;
	}

	public List<String> getTags(){
		return tags;
	}
}
