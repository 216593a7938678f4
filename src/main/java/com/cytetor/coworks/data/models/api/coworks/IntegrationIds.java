/*
 * Holds the door_access object of the JSON as a DoorAccess, which is null when the key is absent.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

public class IntegrationIds{

	@SerializedName("door_access")
	private DoorAccess doorAccess;

	public DoorAccess getDoorAccess(){
		return doorAccess;
	}
}
