/*
 * Holds a members response as Gson reads it: meta data plus the members array, which is stored in
 * the users field.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeamMembersResponse implements Serializable {

	private static final long serialVersionUID = -5420169594541229624L;

	@SerializedName("meta")
	private Meta meta;

	/**
	 * The JSON key members fills users, and the field stays null when that key is absent.
	 */
	@Expose
	@SerializedName("members")
	private List<UserThicck> users = null;

	public void setMeta(Meta meta) {
		this.meta = meta;
	}

	public Meta getMeta() {
		return meta;
	}

	public List<UserThicck> getUsers() {
		return users;
	}

	public void setUsers(List<UserThicck> users) {
		this.users = users;
	}
}
