/*
 * Holds one profile record as Gson reads it from JSON, with each field bound to its snake_case key
 * by @SerializedName. Gson fills the fields by reflection. The setters and getters only store and
 * hand back references, with no checks or conversion, and toString prints every field. Most fields
 * are typed Object, so their runtime class depends on the JSON value. The int fields read 0 and
 * the String fields read null when a key is absent.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

public class ProfilesItem{

	/**
	 * Because this field is typed Object, Gson's default mapping decides its runtime class. A JSON
	 * string becomes String, a number becomes Double, true or false becomes Boolean, an object
	 * becomes a map, an array becomes a list, and null stays null. The same holds for every Object
	 * field below.
	 */
	@SerializedName("notes")
	private Object notes;

	@SerializedName("birthdate")
	private Object birthdate;

	@SerializedName("ethnicity")
	private Object ethnicity;

	/**
	 * This field is a primitive, so a missing key or a JSON null leaves it at 0, and a stored 0
	 * cannot be told apart from an absent value. A non-integer number such as 1.5 makes
	 * deserialization fail.
	 */
	@SerializedName("gender")
	private int gender;

	@SerializedName("description")
	private Object description;

	@SerializedName("bio")
	private Object bio;

	/**
	 * The value is kept as the raw JSON string, and this class never parses it as a date.
	 */
	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("archived_on")
	private Object archivedOn;

	/**
	 * This field is an Object, so a count of 3 in the JSON comes back from getSignInCount as the
	 * Double 3.0, not an Integer. Casting that result to Integer throws ClassCastException.
	 */
	@SerializedName("sign_in_count")
	private Object signInCount;

	@SerializedName("title")
	private String title;

	/**
	 * The customer id is kept as a String, unlike the int id fields in this class.
	 */
	@SerializedName("stripe_customer_id")
	private String stripeCustomerId;

	/**
	 * The community_id, id, campus_id and user_id keys map to primitives, so each of them reads 0
	 * when its key is missing or null.
	 */
	@SerializedName("community_id")
	private int communityId;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("last_sign_in_at")
	private Object lastSignInAt;

	@SerializedName("id")
	private int id;

	@SerializedName("confirmed_at")
	private Object confirmedAt;

	@SerializedName("first_name")
	private Object firstName;

	/**
	 * The email, phone and name fields are Object, so a plain JSON string arrives as a String, but
	 * it must be cast from what the getter returns.
	 */
	@SerializedName("email")
	private Object email;

	/**
	 * This field is an Object, so a numeric lead id of 12 arrives as the Double 12.0, unlike the
	 * int id fields.
	 */
	@SerializedName("lead_id")
	private Object leadId;

	@SerializedName("last_name")
	private Object lastName;

	@SerializedName("campus_id")
	private int campusId;

	@SerializedName("joined_at")
	private String joinedAt;

	@SerializedName("nationality")
	private Object nationality;

	/**
	 * Although named like a flag, this field is an Object, and the same applies to
	 * has_campus_access. JSON true arrives as Boolean.TRUE, a quoted "true" stays a String, and an
	 * absent key gives null rather than false.
	 */
	@SerializedName("is_archived")
	private Object isArchived;

	@SerializedName("phone")
	private Object phone;

	@SerializedName("user_id")
	private int userId;

	@SerializedName("has_campus_access")
	private Object hasCampusAccess;

	@SerializedName("name")
	private Object name;

	@SerializedName("username")
	private Object username;

	@SerializedName("status")
	private String status;

	/**
	 * Each setter stores the given reference as is, with no null check and no copy.
	 */
	public void setNotes(Object notes) {
		this.notes = notes;
	}

	public Object getNotes() {
		return notes;
	}

	public void setBirthdate(Object birthdate) {
		this.birthdate = birthdate;
	}

	public Object getBirthdate() {
		return birthdate;
	}

	public void setEthnicity(Object ethnicity) {
		this.ethnicity = ethnicity;
	}

	public Object getEthnicity() {
		return ethnicity;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getGender() {
		return gender;
	}

	public void setDescription(Object description) {
		this.description = description;
	}

	public Object getDescription() {
		return description;
	}

	public void setBio(Object bio) {
		this.bio = bio;
	}

	public Object getBio() {
		return bio;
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

	public void setSignInCount(Object signInCount) {
		this.signInCount = signInCount;
	}

	public Object getSignInCount() {
		return signInCount;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setStripeCustomerId(String stripeCustomerId) {
		this.stripeCustomerId = stripeCustomerId;
	}

	public String getStripeCustomerId() {
		return stripeCustomerId;
	}

	public void setCommunityId(int communityId) {
		this.communityId = communityId;
	}

	public int getCommunityId() {
		return communityId;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setLastSignInAt(Object lastSignInAt) {
		this.lastSignInAt = lastSignInAt;
	}

	public Object getLastSignInAt() {
		return lastSignInAt;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setConfirmedAt(Object confirmedAt) {
		this.confirmedAt = confirmedAt;
	}

	public Object getConfirmedAt() {
		return confirmedAt;
	}

	public void setFirstName(Object firstName) {
		this.firstName = firstName;
	}

	public Object getFirstName() {
		return firstName;
	}

	public void setEmail(Object email) {
		this.email = email;
	}

	public Object getEmail() {
		return email;
	}

	public void setLeadId(Object leadId) {
		this.leadId = leadId;
	}

	public Object getLeadId() {
		return leadId;
	}

	public void setLastName(Object lastName) {
		this.lastName = lastName;
	}

	public Object getLastName() {
		return lastName;
	}

	public void setCampusId(int campusId) {
		this.campusId = campusId;
	}

	public int getCampusId() {
		return campusId;
	}

	public void setJoinedAt(String joinedAt) {
		this.joinedAt = joinedAt;
	}

	public String getJoinedAt() {
		return joinedAt;
	}

	public void setNationality(Object nationality) {
		this.nationality = nationality;
	}

	public Object getNationality() {
		return nationality;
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

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getUserId() {
		return userId;
	}

	public void setHasCampusAccess(Object hasCampusAccess) {
		this.hasCampusAccess = hasCampusAccess;
	}

	public Object getHasCampusAccess() {
		return hasCampusAccess;
	}

	public void setName(Object name) {
		this.name = name;
	}

	public Object getName() {
		return name;
	}

	public void setUsername(Object username) {
		this.username = username;
	}

	public Object getUsername() {
		return username;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Joins every field under its JSON key, with each value wrapped in single quotes, and null
	 * values appear as null. For example, id 7 and a missing email give id = '7' and email =
	 * 'null'. Object fields print through their own toString, so a sign-in count of 3 shows as
	 * '3.0'.
	 */
	@Override
 	public String toString(){
		return 
			"ProfilesItem{" + 
			"notes = '" + notes + '\'' + 
			",birthdate = '" + birthdate + '\'' + 
			",ethnicity = '" + ethnicity + '\'' + 
			",gender = '" + gender + '\'' + 
			",description = '" + description + '\'' + 
			",bio = '" + bio + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",archived_on = '" + archivedOn + '\'' + 
			",sign_in_count = '" + signInCount + '\'' + 
			",title = '" + title + '\'' + 
			",stripe_customer_id = '" + stripeCustomerId + '\'' + 
			",community_id = '" + communityId + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",last_sign_in_at = '" + lastSignInAt + '\'' + 
			",id = '" + id + '\'' + 
			",confirmed_at = '" + confirmedAt + '\'' + 
			",first_name = '" + firstName + '\'' + 
			",email = '" + email + '\'' + 
			",lead_id = '" + leadId + '\'' + 
			",last_name = '" + lastName + '\'' + 
			",campus_id = '" + campusId + '\'' + 
			",joined_at = '" + joinedAt + '\'' + 
			",nationality = '" + nationality + '\'' + 
			",is_archived = '" + isArchived + '\'' + 
			",phone = '" + phone + '\'' + 
			",user_id = '" + userId + '\'' + 
			",has_campus_access = '" + hasCampusAccess + '\'' + 
			",name = '" + name + '\'' + 
			",username = '" + username + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
