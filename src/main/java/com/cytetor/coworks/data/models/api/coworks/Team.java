/*
 * Gson fills every field from a team's JSON through the no-argument constructor. The five-argument
 * constructor builds a team from its name, description and contact values alone. The setters cover
 * those five fields and the photo. id and stripeCustomerId have only getters, so they come from
 * JSON and nothing here changes them.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

/**
 * A team (company) with its contact details, photo and Stripe customer. TeamsItem is the shorter
 * form that a user's team list carries.
 */
public class Team {

	/**
	 * id is an int, so it reads 0 for a team built with the five-argument constructor or read from
	 * JSON without "id".
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("name")
	private String name;

	@SerializedName("description")
	private String description;

	@SerializedName("email")
	private String email;

	@SerializedName("website")
	private String website;

	@SerializedName("phone")
	private String phone;

	@SerializedName("team_photo")
	private Photo teamPhoto;

	/**
	 * Stays null on a team built with the five-argument constructor, since no setter exists and
	 * only JSON fills it.
	 */
	@SerializedName("stripe_customer_id")
	private String stripeCustomerId;

	/**
	 * For Gson, which fills the fields from JSON.
	 */
	public Team() {
	}

	public Team(String name, String description, String email, String website, String phone) {
		this.name = name;
		this.description = description;
		this.email = email;
		this.website = website;
		this.phone = phone;
	}

	public int getId() {
		return id;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Photo getTeamPhoto() {
		return teamPhoto;
	}

	public void setTeamPhoto(Photo teamPhoto) {
		this.teamPhoto = teamPhoto;
	}

	public String getStripeCustomerId() {
		return stripeCustomerId;
	}
}
