/*
 * Links a team to a campus, with a staff flag, a status string and creation and update time
 * strings. Gson maps it from JSON, and every field can be changed through setters. The ids are
 * primitives, so a missing id, team_id or campus_id reads as 0 rather than null.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

public class CampusTeamsItem{

	@SerializedName("is_staff")
	private boolean isStaff;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("id")
	private int id;

	@SerializedName("team_id")
	private int teamId;

	@SerializedName("campus_id")
	private int campusId;

	@SerializedName("status")
	private String status;

	public void setIsStaff(boolean isStaff){
		this.isStaff = isStaff;
	}

	public boolean isIsStaff(){
		return isStaff;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setTeamId(int teamId){
		this.teamId = teamId;
	}

	public int getTeamId(){
		return teamId;
	}

	public void setCampusId(int campusId){
		this.campusId = campusId;
	}

	public int getCampusId(){
		return campusId;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	/**
	 * Labels each value with its JSON key rather than its Java name, and quotes even booleans and
	 * numbers, as in is_staff = 'true'.
	 */
	@Override
 	public String toString(){
		return 
			"CampusTeamsItem{" + 
			"is_staff = '" + isStaff + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",id = '" + id + '\'' + 
			",team_id = '" + teamId + '\'' + 
			",campus_id = '" + campusId + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
