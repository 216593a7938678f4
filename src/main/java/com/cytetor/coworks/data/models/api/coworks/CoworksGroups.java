/*
 * Groups six nested lookups from JSON, including lead statuses, team industries and user skills,
 * each mapped to its own model class by Gson. There are only getters, and a group whose key is
 * missing reads as null.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

public class CoworksGroups{

	@SerializedName("lead_statuses")
	private LeadStatuses leadStatuses;

	@SerializedName("team_industries")
	private TeamIndustries teamIndustries;

	@SerializedName("resource_categories")
	private ResourceCategories resourceCategories;

	@SerializedName("plan_types")
	private PlanTypes planTypes;

	@SerializedName("room_permissions")
	private RoomPermissions roomPermissions;

	@SerializedName("user_skills")
	private UserSkills userSkills;

	public LeadStatuses getLeadStatuses(){
		return leadStatuses;
	}

	public TeamIndustries getTeamIndustries(){
		return teamIndustries;
	}

	public ResourceCategories getResourceCategories(){
		return resourceCategories;
	}

	public PlanTypes getPlanTypes(){
		return planTypes;
	}

	public RoomPermissions getRoomPermissions(){
		return roomPermissions;
	}

	public UserSkills getUserSkills(){
		return userSkills;
	}
}
