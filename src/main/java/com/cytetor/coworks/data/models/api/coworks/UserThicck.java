/*
 * Holds one user as Gson reads it, one field per JSON key. Its getter and setter pairs only read
 * or assign the field, so any check or conversion is left to callers. Several keys whose JSON type
 * varies are typed Object, and the two preference objects come from separate keys. toString gives
 * a one-line dump of most fields.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;
import com.cytetor.coworks.data.models.api.coworks.Preferences.ProfilePreferences;
import com.cytetor.coworks.data.models.api.coworks.Preferences.UserPreferences;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of a user. Absent keys leave references null and ints 0, so callers must null-check
 * lists and nested objects.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public class UserThicck implements Serializable {

	// A fixed serialVersionUID keeps a user written by Java serialization readable after fields
	// are added or removed. New fields come back at their defaults, and removed ones are skipped.
	private static final long serialVersionUID = 1L;

	@SerializedName("teams")
	private List<TeamsItem> teams;

	@SerializedName("authentication_token")
	private String authenticationToken;

	@SerializedName("profiles")
	private List<ProfilesItem> profiles;

	@SerializedName("last_name")
	private String lastName;

	@SerializedName("bio")
	private String bio;

	// created_at, and joined_at below, stay raw strings. Nothing here parses them, so callers must
	// handle whatever date format arrives.
	@SerializedName("created_at")
	private String createdAt;

	// Object-typed fields take whatever JSON type arrives: a string, a Double for any number, a
	// map, a list or null.
	@SerializedName("archived_on")
	private Object archivedOn;

	// Stays 0 when the key is missing.
	@SerializedName("sign_in_count")
	private int signInCount;

	@SerializedName("type")
	private String type;

	@SerializedName("title")
	private String title;

	@SerializedName("joined_at")
	private String joinedAt;

	@SerializedName("uid")
	private String uid;

	// Team types stripe_customer_id as String, but here it is Object, so reading an id needs a
	// null check and then toString or a cast.
	@SerializedName("stripe_customer_id")
	private Object stripeCustomerId;

	// A JSON true or false here arrives as a Boolean, so callers should compare with Boolean.TRUE
	// rather than cast to another type. A missing key leaves null.
	@SerializedName("is_archived")
	private Object isArchived;

	@SerializedName("provider")
	private String provider;

	@SerializedName("phone")
	private String phone;

	// name and nickname are Object, while first_name and last_name are String. A display name
	// built from getName needs a null check and toString.
	@SerializedName("name")
	private Object name;

	@SerializedName("nickname")
	private Object nickname;

	@SerializedName("client")
	private String client;

	// An id of 0 may mean the key was absent, since Gson leaves the int default.
	@SerializedName("id")
	private int id;

	@SerializedName("first_name")
	private String firstName;

	// userPhoto is a nested Photo. It is null when "user_photo" is absent or JSON null.
	@SerializedName("user_photo")
	private Photo userPhoto;

	@SerializedName("device_id")
	private String deviceId;

	@SerializedName("email")
	private String email;

	@SerializedName("communities")
	private List<CommunitiesItem> communities;

	// Null when the response has no "preferences" object; check before reading notification
	// groups.
	@SerializedName("preferences")
	private UserPreferences userPreferences;

	/**
	 * For Gson, which fills the fields from JSON.
	 */
	public UserThicck() {
	}

	// Sets only email and the two names. id and signInCount stay 0, and every other field stays
	// null.
	public UserThicck(String email, String firstName, String lastName) {
		this.email = email;
		this.firstName = firstName;
		this.lastName = lastName;
	}

	public UserPreferences getUserPreferences() {
		return userPreferences;
	}

	public void setUserPreferences(UserPreferences userPreferences) {
		this.userPreferences = userPreferences;
	}

	// profilePreferences is read from "profile_preferences" and is separate from userPreferences
	// under "preferences". Either can be null without the other.
	public ProfilePreferences getProfilePreferences() {
		return profilePreferences;
	}

	public void setProfilePreferences(ProfilePreferences profilePreferences) {
		this.profilePreferences = profilePreferences;
	}

	// Gson binds by field annotation, so declaring this after its accessors changes nothing.
	@SerializedName("profile_preferences")
	private ProfilePreferences profilePreferences;

	// Each setter stores the reference it is given with no copy. A list passed in stays shared
	// with the caller, and later edits to it show here.
	public void setTeams(List<TeamsItem> teams){
		this.teams = teams;
	}

	public List<TeamsItem> getTeams(){
		return teams;
	}

	public void setAuthenticationToken(String authenticationToken){
		this.authenticationToken = authenticationToken;
	}

	public String getAuthenticationToken(){
		return authenticationToken;
	}

	public void setProfiles(List<ProfilesItem> profiles){
		this.profiles = profiles;
	}

	public List<ProfilesItem> getProfiles(){
		return profiles;
	}

	public void setLastName(String lastName){
		this.lastName = lastName;
	}

	public String getLastName(){
		return lastName;
	}

	public void setBio(String bio){
		this.bio = bio;
	}

	public String getBio(){
		return bio;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setArchivedOn(Object archivedOn){
		this.archivedOn = archivedOn;
	}

	public Object getArchivedOn(){
		return archivedOn;
	}

	public void setSignInCount(int signInCount){
		this.signInCount = signInCount;
	}

	public int getSignInCount(){
		return signInCount;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setJoinedAt(String joinedAt){
		this.joinedAt = joinedAt;
	}

	public String getJoinedAt(){
		return joinedAt;
	}

	public void setUid(String uid){
		this.uid = uid;
	}

	public String getUid(){
		return uid;
	}

	public void setStripeCustomerId(Object stripeCustomerId){
		this.stripeCustomerId = stripeCustomerId;
	}

	public Object getStripeCustomerId(){
		return stripeCustomerId;
	}

	public void setIsArchived(Object isArchived){
		this.isArchived = isArchived;
	}

	public Object getIsArchived(){
		return isArchived;
	}

	public void setProvider(String provider){
		this.provider = provider;
	}

	public String getProvider(){
		return provider;
	}

	public void setPhone(String phone){
		this.phone = phone;
	}

	public String getPhone(){
		return phone;
	}

	public void setName(Object name){
		this.name = name;
	}

	public Object getName(){
		return name;
	}

	public void setNickname(Object nickname){
		this.nickname = nickname;
	}

	public Object getNickname(){
		return nickname;
	}

	public void setClient(String client){
		this.client = client;
	}

	public String getClient(){
		return client;
	}

	// setId lets a user built with the three-argument constructor take a real id, since that
	// constructor leaves it 0.
	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setFirstName(String firstName){
		this.firstName = firstName;
	}

	public String getFirstName(){
		return firstName;
	}

	public void setUserPhoto(Photo userPhoto){
		this.userPhoto = userPhoto;
	}

	public Photo getUserPhoto(){
		return userPhoto;
	}

	public void setDeviceId(String deviceId){
		this.deviceId = deviceId;
	}

	public String getDeviceId(){
		return deviceId;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public void setCommunities(List<CommunitiesItem> communities){
		this.communities = communities;
	}

	public List<CommunitiesItem> getCommunities(){
		return communities;
	}

	// Besides the two preference objects, deviceId is not printed, while authenticationToken is. A
	// null String field prints inside quotes, so a missing bio shows as bio = 'null'. Lists print
	// through their elements' own toString.
	@Override
	public String toString(){
		// Fields print in declaration order. userPreferences and profilePreferences are left out.
		// Object fields use their own toString, so a JSON number 5 stored as Object prints as
		// "5.0".
		return
				"UserThicck{" + 
				"teams = '" + teams + '\'' + 
				",authentication_token = '" + authenticationToken + '\'' + 
				",profiles = '" + profiles + '\'' +
				",last_name = '" + lastName + '\'' + 
				",bio = '" + bio + '\'' + 
				",created_at = '" + createdAt + '\'' + 
				",archived_on = '" + archivedOn + '\'' + 
				",sign_in_count = '" + signInCount + '\'' + 
				",type = '" + type + '\'' + 
				",title = '" + title + '\'' + 
				",joined_at = '" + joinedAt + '\'' + 
				",uid = '" + uid + '\'' + 
				",stripe_customer_id = '" + stripeCustomerId + '\'' + 
				",is_archived = '" + isArchived + '\'' + 
				",provider = '" + provider + '\'' + 
				",phone = '" + phone + '\'' + 
				",name = '" + name + '\'' + 
				",nickname = '" + nickname + '\'' + 
				",client = '" + client + '\'' + 
				",id = '" + id + '\'' + 
				",first_name = '" + firstName + '\'' + 
				",user_photo = '" + userPhoto + '\'' + 
				",email = '" + email + '\'' + 
				",communities = '" + communities + '\'' + 
				"}";
	}
}
