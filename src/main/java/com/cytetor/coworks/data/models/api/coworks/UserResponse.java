/*
 * Wraps the single user object found under the user key of a response, and is Serializable for
 * Java serialization.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserResponse implements Serializable {

	private static final long serialVersionUID = -5420169594541229674L;
	@SerializedName("user")
	@Expose
	private UserThicck user = null;

	public UserThicck getUser() {
		return user;
	}

	public void setUsers(UserThicck user) {
		this.user = user;
	}
}
