/*
 * Gson model of a user's skills setting: a default flag, a type string and a list of tags.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class UserSkills{

	/**
	 * Java forbids default as a field name, so SerializedName maps that key here.
	 */
	@SerializedName("default")
	private boolean jsonMemberDefault;

	@SerializedName("type")
	private String type;

	@SerializedName("tags")
	private List<String> tags;

	public boolean isJsonMemberDefault(){
		return jsonMemberDefault;
	}

	public String getType(){
		return type;
	}

	public List<String> getTags(){
		return tags;
	}
}
