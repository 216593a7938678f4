/*
 * Has the same shape as LeadStatuses: a type string, a list of tag strings, and a flag from the
 * JSON key default, which is a Java keyword and so needs SerializedName.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlanTypes{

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
