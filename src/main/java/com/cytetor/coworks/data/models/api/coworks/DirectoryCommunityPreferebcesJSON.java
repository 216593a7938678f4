/*
 * Holds one boolean flag that Gson reads from the JSON key allow_team_members_team_edit_access,
 * with a getter and a setter.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

public class DirectoryCommunityPreferebcesJSON{

	/**
	 * A missing key leaves the flag false.
	 */
	@SerializedName("allow_team_members_team_edit_access")
	private boolean allow_team_members_team_edit_access;

	public boolean isAllow_team_members_team_edit_access(){
		return allow_team_members_team_edit_access;
	}

	public void setAllow_team_members_team_edit_access(boolean allow_team_members_team_edit_access) {
		this.allow_team_members_team_edit_access = allow_team_members_team_edit_access;
	}
}
