package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of a campus's teams under "teams".
 */
public class GetTeamsResponse {

	@SerializedName("teams")
	private List<Team> teams;

	public List<Team> getTeams() {
		return teams;
	}
}
