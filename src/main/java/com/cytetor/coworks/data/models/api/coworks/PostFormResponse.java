package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a form response was recorded.
 */
public class PostFormResponse {

	@SerializedName("success")
	private boolean success;

	public boolean isSuccess() {
		return success;
	}
}
