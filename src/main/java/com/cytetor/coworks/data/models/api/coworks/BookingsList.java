/*
 * A single enabled flag from JSON, false when the key is absent.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

public class BookingsList{

	@SerializedName("enabled")
	private boolean enabled = false;

	public boolean isEnabled() {
		return enabled;
	}
}
