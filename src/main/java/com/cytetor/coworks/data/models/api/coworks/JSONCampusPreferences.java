/*
 * Groups three nested JSON objects, hours_of_operation, bookings and website_forms, into typed
 * fields that Gson fills. A caller reaches the hours through getHoursOfOperation and then a
 * weekday getter.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

public class JSONCampusPreferences{

	@SerializedName("hours_of_operation")
	private HoursOfOperation hoursOfOperation;

	@SerializedName("bookings")
	private Bookings bookings;

	@SerializedName("website_forms")
	private WebsiteForms websiteForms;

	public HoursOfOperation getHoursOfOperation(){
		return hoursOfOperation;
	}

	public Bookings getBookings(){
		return bookings;
	}

	public WebsiteForms getWebsiteForms(){
		return websiteForms;
	}
}
