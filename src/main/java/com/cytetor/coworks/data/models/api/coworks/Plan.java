/*
 * Gson maps a plan object from JSON into fourteen fields, each with a getter and a setter. Every
 * field carries Expose, so it stays in when Gson is set to skip unexposed fields.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Plan {
	@SerializedName("id")
	@Expose
	private int id;
	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("description")
	@Expose
	private String description;
	/**
	 * cost is an int, so a missing key gives 0 and a fractional amount such as 12.5 makes parsing
	 * fail.
	 */
	@SerializedName("cost")
	@Expose
	private int cost;
	/**
	 * A primitive boolean, so an absent key and an explicit false both read as false.
	 */
	@SerializedName("recurring")
	@Expose
	private boolean recurring;
	/**
	 * These Object fields hold whatever JSON value arrives: null, a Boolean, a String, a Double
	 * for numbers, or a map. For example, is_free true becomes Boolean.TRUE, so callers cast only
	 * after checking the type.
	 */
	@SerializedName("is_perk")
	@Expose
	private Object isPerk;
	@SerializedName("frequency")
	@Expose
	private String frequency;
	@SerializedName("is_free")
	@Expose
	private Object isFree;
	@SerializedName("currency_units")
	@Expose
	private Object currencyUnits;
	@SerializedName("quantity_available")
	@Expose
	private Object quantityAvailable;
	/**
	 * Timestamps stay as raw strings.
	 */
	@SerializedName("created_at")
	@Expose
	private String createdAt;
	@SerializedName("updated_at")
	@Expose
	private String updatedAt;
	@SerializedName("plan_photo")
	@Expose
	private Object planPhoto;
	@SerializedName("plan_photo_url")
	@Expose
	private Object planPhotoUrl;

	/**
	 * No args constructor for use in serialization
	 *
	 */
	public Plan() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public boolean isRecurring() {
		return recurring;
	}

	public void setRecurring(boolean recurring) {
		this.recurring = recurring;
	}

	/**
	 * Returns an Object, so a caller must check whether it is a Boolean before using it as a flag.
	 */
	public Object getIsPerk() {
		return isPerk;
	}

	public void setIsPerk(Object isPerk) {
		this.isPerk = isPerk;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public Object getIsFree() {
		return isFree;
	}

	public void setIsFree(Object isFree) {
		this.isFree = isFree;
	}

	public Object getCurrencyUnits() {
		return currencyUnits;
	}

	public void setCurrencyUnits(Object currencyUnits) {
		this.currencyUnits = currencyUnits;
	}

	public Object getQuantityAvailable() {
		return quantityAvailable;
	}

	public void setQuantityAvailable(Object quantityAvailable) {
		this.quantityAvailable = quantityAvailable;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public Object getPlanPhoto() {
		return planPhoto;
	}

	public void setPlanPhoto(Object planPhoto) {
		this.planPhoto = planPhoto;
	}

	public Object getPlanPhotoUrl() {
		return planPhotoUrl;
	}

	public void setPlanPhotoUrl(Object planPhotoUrl) {
		this.planPhotoUrl = planPhotoUrl;
	}

}
