/*
 * Gson maps the wifi, door_access and communication JSON objects onto nested model instances. A
 * key missing from the JSON leaves its field, and so its getter's result, null.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

public class ActiveIntegrations{

	@SerializedName("wifi")
	private Wifi wifi;

	@SerializedName("door_access")
	private DoorAccess doorAccess;

	@SerializedName("communication")
	private Communication communication;

	public Wifi getWifi(){
		return wifi;
	}

	public DoorAccess getDoorAccess(){
		return doorAccess;
	}

	public Communication getCommunication(){
		return communication;
	}
}
