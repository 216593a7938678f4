/*
 * Gson maps a plan entry from JSON into fifteen fields, each with a getter and a setter, and
 * toString prints them all under their JSON key names. Compared with Plan, it adds is_archived,
 * types recurring and description as Object, and has no Expose marks.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

public class PlansItem{

	/**
	 * An int, so an absent cost reads as 0, the same as an explicit 0.
	 */
	@SerializedName("cost")
	private int cost;

	@SerializedName("currency_units")
	private Object currencyUnits;

	/**
	 * Typed as Object, unlike the boolean in Plan, so a JSON true arrives as Boolean.TRUE and a
	 * missing or null value stays null.
	 */
	@SerializedName("recurring")
	private Object recurring;

	@SerializedName("description")
	private Object description;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("plan_photo")
	private Object planPhoto;

	@SerializedName("frequency")
	private String frequency;

	@SerializedName("plan_photo_url")
	private Object planPhotoUrl;

	@SerializedName("updated_at")
	private String updatedAt;

	/**
	 * Like the other Object fields, it keeps Gson's raw value: null, a Boolean, a String, a Double
	 * for numbers, or a map.
	 */
	@SerializedName("is_archived")
	private Object isArchived;

	@SerializedName("is_free")
	private Object isFree;

	@SerializedName("name")
	private String name;

	@SerializedName("is_perk")
	private Object isPerk;

	/**
	 * An absent id reads as 0.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("quantity_available")
	private Object quantityAvailable;

	public void setCost(int cost){
		this.cost = cost;
	}

	public int getCost(){
		return cost;
	}

	public void setCurrencyUnits(Object currencyUnits){
		this.currencyUnits = currencyUnits;
	}

	public Object getCurrencyUnits(){
		return currencyUnits;
	}

	public void setRecurring(Object recurring){
		this.recurring = recurring;
	}

	/**
	 * Callers must check instanceof Boolean before treating this as a flag.
	 */
	public Object getRecurring(){
		return recurring;
	}

	public void setDescription(Object description){
		this.description = description;
	}

	public Object getDescription(){
		return description;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setPlanPhoto(Object planPhoto){
		this.planPhoto = planPhoto;
	}

	public Object getPlanPhoto(){
		return planPhoto;
	}

	public void setFrequency(String frequency){
		this.frequency = frequency;
	}

	public String getFrequency(){
		return frequency;
	}

	public void setPlanPhotoUrl(Object planPhotoUrl){
		this.planPhotoUrl = planPhotoUrl;
	}

	public Object getPlanPhotoUrl(){
		return planPhotoUrl;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setIsArchived(Object isArchived){
		this.isArchived = isArchived;
	}

	/**
	 * Returns the raw Object, and null means the key was absent or null in the JSON.
	 */
	public Object getIsArchived(){
		return isArchived;
	}

	public void setIsFree(Object isFree){
		this.isFree = isFree;
	}

	public Object getIsFree(){
		return isFree;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setIsPerk(Object isPerk){
		this.isPerk = isPerk;
	}

	public Object getIsPerk(){
		return isPerk;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setQuantityAvailable(Object quantityAvailable){
		this.quantityAvailable = quantityAvailable;
	}

	public Object getQuantityAvailable(){
		return quantityAvailable;
	}

	@Override
 	public String toString(){
		// Values print inside single quotes even when numeric, so an entry with id 7 and no name
		// prints name = 'null' and then id = '7'.
		return 
			"PlansItem{" + 
			"cost = '" + cost + '\'' + 
			",currency_units = '" + currencyUnits + '\'' + 
			",recurring = '" + recurring + '\'' + 
			",description = '" + description + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",plan_photo = '" + planPhoto + '\'' + 
			",frequency = '" + frequency + '\'' + 
			",plan_photo_url = '" + planPhotoUrl + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",is_archived = '" + isArchived + '\'' + 
			",is_free = '" + isFree + '\'' + 
			",name = '" + name + '\'' + 
			",is_perk = '" + isPerk + '\'' + 
			",id = '" + id + '\'' + 
			",quantity_available = '" + quantityAvailable + '\'' + 
			"}";
		}
}
