/*
 * The list is whatever Gson read under "bookings". It is null, not empty, when the key is missing,
 * so callers must check.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A user's bookings under "bookings".
 */
public class GetMyBookingsResponse {

	@SerializedName("bookings")
	private List<Booking> bookings;

	public List<Booking> getBookings() {
		return bookings;
	}
}
