/*
 * Models one team record as Gson reads it from JSON. Setters and getters pass values through
 * unchanged, and toString prints every field under its JSON key. Only name, id, created_at,
 * updated_at and the customer id have concrete types. The rest are Object, so their runtime class
 * follows the JSON value.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

public class TeamsItem{

	/**
	 * Because this field is typed Object, Gson's default mapping applies. A number such as 10
	 * becomes the Double 10.0, true becomes Boolean.TRUE, a string stays a String, and null stays
	 * null.
	 */
	@SerializedName("conference_hours_allowance")
	private Object conferenceHoursAllowance;

	@SerializedName("website")
	private Object website;

	/**
	 * The is_staff and is_archived fields are Object, not boolean, so an absent key gives null
	 * rather than false, and callers must handle both cases.
	 */
	@SerializedName("is_staff")
	private Object isStaff;

	@SerializedName("description")
	private Object description;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("archived_on")
	private Object archivedOn;

	@SerializedName("joined_at")
	private Object joinedAt;

	@SerializedName("stripe_customer_id")
	private String stripeCustomerId;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("is_archived")
	private Object isArchived;

	@SerializedName("phone")
	private Object phone;

	@SerializedName("name")
	private String name;

	/**
	 * This is the only primitive here, so a missing or null id reads 0.
	 */
	@SerializedName("id")
	private int id;

	/**
	 * This field is an Object, so a numeric plan id of 4 comes back as the Double 4.0, and casting
	 * the result to Integer throws ClassCastException.
	 */
	@SerializedName("plan_id")
	private Object planId;

	@SerializedName("email")
	private Object email;

	public void setConferenceHoursAllowance(Object conferenceHoursAllowance) {
		this.conferenceHoursAllowance = conferenceHoursAllowance;
	}

	public Object getConferenceHoursAllowance() {
		return conferenceHoursAllowance;
	}

	public void setWebsite(Object website) {
		this.website = website;
	}

	public Object getWebsite() {
		return website;
	}

	public void setIsStaff(Object isStaff) {
		this.isStaff = isStaff;
	}

	public Object getIsStaff() {
		return isStaff;
	}

	public void setDescription(Object description) {
		this.description = description;
	}

	public Object getDescription() {
		return description;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setArchivedOn(Object archivedOn) {
		this.archivedOn = archivedOn;
	}

	public Object getArchivedOn() {
		return archivedOn;
	}

	public void setJoinedAt(Object joinedAt) {
		this.joinedAt = joinedAt;
	}

	public Object getJoinedAt() {
		return joinedAt;
	}

	public void setStripeCustomerId(String stripeCustomerId) {
		this.stripeCustomerId = stripeCustomerId;
	}

	public String getStripeCustomerId() {
		return stripeCustomerId;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setIsArchived(Object isArchived) {
		this.isArchived = isArchived;
	}

	public Object getIsArchived() {
		return isArchived;
	}

	public void setPhone(Object phone) {
		this.phone = phone;
	}

	public Object getPhone() {
		return phone;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setPlanId(Object planId) {
		this.planId = planId;
	}

	public Object getPlanId() {
		return planId;
	}

	public void setEmail(Object email) {
		this.email = email;
	}

	public Object getEmail() {
		return email;
	}

	/**
	 * Concatenates every field with its value in single quotes. Object numbers print as doubles,
	 * for example plan_id = '4.0', and absent values print as null.
	 */
	@Override
 	public String toString(){
		return 
			"TeamsItem{" + 
			"conference_hours_allowance = '" + conferenceHoursAllowance + '\'' + 
			",website = '" + website + '\'' + 
			",is_staff = '" + isStaff + '\'' + 
			",description = '" + description + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",archived_on = '" + archivedOn + '\'' + 
			",joined_at = '" + joinedAt + '\'' + 
			",stripe_customer_id = '" + stripeCustomerId + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",is_archived = '" + isArchived + '\'' + 
			",phone = '" + phone + '\'' + 
			",name = '" + name + '\'' + 
			",id = '" + id + '\'' + 
			",plan_id = '" + planId + '\'' + 
			",email = '" + email + '\'' + 
			"}";
		}
}
