/*
 * Maps a login reply into a success flag and a UserThicck user. Its toString prints only the user,
 * so the flag is missing from its output.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

public class LoginResponse{

	@SerializedName("success")
	private boolean success;

	@SerializedName("user")
	private UserThicck user;

	public boolean isSuccess(){
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setUser(UserThicck user){
		this.user = user;
	}

	public UserThicck getUser(){
		return user;
	}

	@Override
 	public String toString(){
		return 
			"LoginResponse{" + 
			"user = '" + user + '\'' + 
			"}";
		}
}
