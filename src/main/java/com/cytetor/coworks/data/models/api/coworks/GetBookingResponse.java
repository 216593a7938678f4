/*
 * Gson fills booking from the "booking" key. If that key is absent, getBooking returns null.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps one booking under "booking".
 */
public class GetBookingResponse {

	@SerializedName("booking")
	private Booking booking;

	public Booking getBooking() {
		return booking;
	}
}
