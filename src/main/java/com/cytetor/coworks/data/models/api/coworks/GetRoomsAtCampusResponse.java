package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of a campus's rooms, each with its bookings, and the paging facts.
 */
public class GetRoomsAtCampusResponse {

	@SerializedName("rooms")
	private List<Room> rooms;

	@SerializedName("meta")
	private Meta meta;

	public List<Room> getRooms() {
		return rooms;
	}

	public Meta getMeta() {
		return meta;
	}
}
