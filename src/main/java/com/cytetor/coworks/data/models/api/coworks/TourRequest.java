/*
 * Gson model holding only the tour request form's enabled flag, false when the key is absent.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class TourRequest{

	@SerializedName("enabled")
	private boolean enabled;

	public boolean isEnabled(){
		return enabled;
	}
}
