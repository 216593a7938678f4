/*
 * Wraps the capacity object of a JSON response as one Capacity, which can only be read through its
 * getter.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetRoomCapacityStatusResponse {

	@SerializedName("capacity")
	@Expose
	private Capacity capacity;

	public Capacity getCapacity() {
		return capacity;
	}

}
