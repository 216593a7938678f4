/*
 * Wraps the community object of a JSON response as one CommunitiesItem, with a setter, a getter
 * and a toString that embeds the item's own toString.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

public class GetCommunityResponse{

	@SerializedName("community")
	private CommunitiesItem community;

	public void setCommunity(CommunitiesItem community){
		this.community = community;
	}

	public CommunitiesItem getCommunity(){
		return community;
	}

	@Override
 	public String toString(){
		// A missing community prints as 'null'.
		return 
			"GetCommunityResponse{" + 
			"community = '" + community + '\'' + 
			"}";
		}
}
