/*
 * Gson fills two place id strings from JSON. There are no setters, and an absent key makes its
 * getter return null.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

public class DoorAccess{

	@SerializedName("kisi_place_id")
	private String kisiPlaceId;

	@SerializedName("salto_place_id")
	private String saltoPlaceId;

	public String getKisiPlaceId(){
		return kisiPlaceId;
	}

	public String getSaltoPlaceId(){
		return saltoPlaceId;
	}
}
