/*
 * Booking settings read from JSON: a timezone identifier, a capacity banner flag, and padding and
 * advance times in minutes. The three primitive fields read false or 0 when their keys are absent,
 * while a missing timezone leaves null.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

public class Bookings{

	@SerializedName("timezone_identifier")
	private String timezoneIdentifier;

	@SerializedName("capacity_status_banner_enabled")
	private boolean capacityWindowBannerEnabled;

	@SerializedName("after_padding_time_in_mins")
	private int afterPaddingTimeInMins;

	@SerializedName("min_advance_in_mins")
	private int minAdvanceInMins;

	public int getAfterPaddingTimeInMins(){
		return afterPaddingTimeInMins;
	}

	public String getTimezoneIdentifier(){
		return timezoneIdentifier;
	}

	public int getMinAdvanceInMins() {
		return minAdvanceInMins;
	}

	public boolean isCapacityWindowBannerEnabled() {
		return capacityWindowBannerEnabled;
	}
}
