package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps one team under "team".
 */
public class GetTeamResponse {

	@SerializedName("team")
	private Team team;

	public Team getTeam() {
		return team;
	}
}
