/*
 * Community record mapped from JSON by Gson. It holds its campuses as a list of CampusesItem, plus
 * nested preference, group and integration objects, a photo, and string ids and names. Unlike
 * CampusesItem, every field has a setter, so callers can build or change one after parsing. Fields
 * typed Object keep whatever JSON type arrives.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommunitiesItem{

	@SerializedName("billing_provider")
	private String billingProvider;

	@SerializedName("description")
	private Object description;

	@SerializedName("created_at")
	private String createdAt;

	/**
	 * Held by reference: getCampuses and setCampuses neither copy the list nor replace null with
	 * an empty one, so callers must check for null.
	 */
	@SerializedName("campuses")
	private List<CampusesItem> campuses;

	@SerializedName("dynamic_groups")
	private Object dynamicGroups;

	@SerializedName("community_preference")
	private CommunityPreference communityPreference;

	@SerializedName("coworks_groups")
	private CoworksGroups coworksGroups;

	@SerializedName("community_photo")
	private Photo communityPhoto;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("active_integrations")
	private ActiveIntegrations activeIntegrations;

	/**
	 * Typed Object, so getIsArchived() returns whatever JSON value arrived, such as a Boolean for
	 * true or null when absent. Booking types the same key as Boolean.
	 */
	@SerializedName("is_archived")
	private Object isArchived;

	@SerializedName("name")
	private String name;

	@SerializedName("coworks_customer_id")
	private String coworksCustomerId;

	/**
	 * Primitive, so a missing id reads as 0.
	 */
	@SerializedName("id")
	private int id;

	/**
	 * Primitive; an absent is_terminated key reads as false.
	 */
	@SerializedName("is_terminated")
	private boolean isTerminated;

	@SerializedName("stripe_account_id")
	private String stripeAccountId;

	public String getStripeAccountId(){
		return stripeAccountId;
	}

	public CoworksGroups getCoworksGroups() {
		return coworksGroups;
	}

	public Object getDescription(){
		return description;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public String getBillingProvider(){
		return billingProvider;
	}

	public Object getDynamicGroups(){
		return dynamicGroups;
	}

	public CommunityPreference getCommunityPreference() {
		return communityPreference;
	}

	public ActiveIntegrations getActiveIntegrations(){
		return activeIntegrations;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public Object getIsArchived(){
		return isArchived;
	}

	public String getName(){
		return name;
	}

	public String getCoworksCustomerId(){
		return coworksCustomerId;
	}

	public int getId(){
		return id;
	}

	/**
	 * Reads the same field as isTerminated(), so both accessors always agree.
	 */
	public boolean isIsTerminated(){
		return isTerminated;
	}

	public List<CampusesItem> getCampuses(){
		return campuses;
	}

	public void setStripeAccountId(String stripeAccountId) {
		this.stripeAccountId = stripeAccountId;
	}

	public void setCoworksGroups(CoworksGroups coworksGroups) {
		this.coworksGroups = coworksGroups;
	}

	public void setDescription(Object description) {
		this.description = description;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public void setBillingProvider(String billingProvider) {
		this.billingProvider = billingProvider;
	}

	public void setDynamicGroups(Object dynamicGroups) {
		this.dynamicGroups = dynamicGroups;
	}

	public void setCommunityPreference(CommunityPreference communityPreference) {
		this.communityPreference = communityPreference;
	}

	public void setActiveIntegrations(ActiveIntegrations activeIntegrations) {
		this.activeIntegrations = activeIntegrations;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public void setIsArchived(Object isArchived) {
		this.isArchived = isArchived;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCoworksCustomerId(String coworksCustomerId) {
		this.coworksCustomerId = coworksCustomerId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isTerminated() {
		return isTerminated;
	}

	/**
	 * Changes the value seen by both isIsTerminated and isTerminated.
	 */
	public void setTerminated(boolean terminated) {
		isTerminated = terminated;
	}

	public Photo getCommunityPhoto() {
		return communityPhoto;
	}

	public void setCommunityPhoto(Photo communityPhoto) {
		this.communityPhoto = communityPhoto;
	}

	public void setCampuses(List<CampusesItem> campuses) {
		this.campuses = campuses;
	}
}
