/*
 * Campus record mapped from JSON by Gson, with getters only, so it is read-only after parsing.
 * Most fields are typed Object, so Gson keeps whatever JSON type arrives: a string stays a String,
 * a number becomes a Double, a nested object becomes a map and an array becomes a list. Callers
 * must check the type before casting. A zip sent as the number 12345 therefore comes back from
 * getZip() as 12345.0, while the same zip sent as text stays "12345".
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

public class CampusesItem{

	@SerializedName("business_hours")
	private Object businessHours;

	@SerializedName("country")
	private String country;

	@SerializedName("city")
	private Object city;

	@SerializedName("description")
	private Object description;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("rent_cost")
	private Object rentCost;

	@SerializedName("campus_photo")
	private Photo campusPhoto;

	@SerializedName("integration_ids")
	private IntegrationIds integrationIds;

	@SerializedName("day_pass")
	private Object dayPass;

	/**
	 * Primitive, so an absent community_id reads as 0 and cannot be told apart from a real 0.
	 */
	@SerializedName("community_id")
	private int communityId;

	@SerializedName("updated_at")
	private String updatedAt;

	/**
	 * Primitive as well; a missing id gives 0.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("state")
	private Object state;

	@SerializedName("floor")
	private Object floor;

	@SerializedName("area_units")
	private String areaUnits;

	@SerializedName("zip")
	private Object zip;

	/**
	 * Nested preferences object; null when the key is absent, like every non-primitive field here.
	 */
	@SerializedName("preferences")
	private JSONCampusPreferences preferences;

	@SerializedName("currency_units")
	private Object currencyUnits;

	@SerializedName("suites")
	private Object suites;

	@SerializedName("address2")
	private Object address2;

	@SerializedName("object_type")
	private String objectType;

	@SerializedName("address1")
	private Object address1;

	@SerializedName("dedicated_desks")
	private Object dedicatedDesks;

	@SerializedName("campus_size")
	private Object campusSize;

	@SerializedName("phone")
	private Object phone;

	@SerializedName("name")
	private String name;

	public Object getBusinessHours(){
		return businessHours;
	}

	public String getCountry(){
		return country;
	}

	public Object getCity(){
		return city;
	}

	public Object getDescription(){
		return description;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public Object getRentCost(){
		return rentCost;
	}

	public Photo getCampusPhoto() {
		return campusPhoto;
	}

	public IntegrationIds getIntegrationIds(){
		return integrationIds;
	}

	public Object getDayPass(){
		return dayPass;
	}

	public int getCommunityId(){
		return communityId;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public int getId(){
		return id;
	}

	public Object getState(){
		return state;
	}

	public Object getFloor(){
		return floor;
	}

	public String getAreaUnits(){
		return areaUnits;
	}

	public Object getZip(){
		return zip;
	}

	public JSONCampusPreferences getPreferences(){
		return preferences;
	}

	public Object getCurrencyUnits(){
		return currencyUnits;
	}

	public Object getSuites(){
		return suites;
	}

	public Object getAddress2(){
		return address2;
	}

	public String getObjectType(){
		return objectType;
	}

	public Object getAddress1(){
		return address1;
	}

	public Object getDedicatedDesks(){
		return dedicatedDesks;
	}

	public Object getCampusSize(){
		return campusSize;
	}

	public Object getPhone(){
		return phone;
	}

	public String getName(){
		return name;
	}
}
