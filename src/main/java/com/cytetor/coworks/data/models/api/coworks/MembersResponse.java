/*
 * Gson reads the members array of a JSON response into a list of UserThicck, exposed as users. The
 * JSON key and the field name differ, so only SerializedName links them.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MembersResponse implements Serializable {
	private static final long serialVersionUID = -5420169594541229674L;

	@SerializedName("members")
	@Expose
	private List<UserThicck> users = null;

	public List<UserThicck> getUsers() {
		return users;
	}

	public void setUsers(List<UserThicck> users) {
		this.users = users;
	}
}
