/*
 * Gson fills each field from a room's JSON. Only bookings and availabilityIntervals have setters,
 * so code on the device can swap in bookings and store the free intervals it works out without
 * touching the other fields.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.joda.time.Interval;

/**
 * A bookable room or piece of equipment ("Conference" or "Equipment"), with its bookings in the
 * window asked for. availabilityIntervals is worked out on the device from those bookings.
 */
public class Room implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * id and capacity are Integer rather than int, so a missing key gives null. Unboxing either
	 * without a check throws a NullPointerException.
	 */
	@SerializedName("id")
	private Integer id;

	@SerializedName("name")
	private String name;

	@SerializedName("type")
	private String type;

	@SerializedName("description")
	private String description;

	@SerializedName("capacity")
	private Integer capacity;

	@SerializedName("room_photo")
	private Photo roomPhoto;

	@SerializedName("bookings")
	private List<Booking> bookings;

	@SerializedName("availability_intervals")
	private List<Interval> availabilityIntervals;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public Integer getCapacity() {
		return capacity;
	}

	public Photo getRoomPhoto() {
		return roomPhoto;
	}

	public List<Booking> getBookings() {
		return bookings;
	}

	public void setBookings(List<Booking> bookings) {
		this.bookings = bookings;
	}

	public List<Interval> getAvailabilityIntervals() {
		return availabilityIntervals;
	}

	/**
	 * Stores the list reference as given, with no copy, so a later change to the caller's list
	 * shows in the room.
	 */
	public void setAvailabilityIntervals(List<Interval> availabilityIntervals) {
		this.availabilityIntervals = availabilityIntervals;
	}
}
