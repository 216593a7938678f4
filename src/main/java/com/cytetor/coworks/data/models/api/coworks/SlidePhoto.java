/*
 * Describes one stored photo attachment as Gson reads it. It carries the file, small, large and
 * attachment URLs, the file's name, content type and size, and timestamps kept as strings. It also
 * holds the id and type of the record the photo is attached to. Gson sets the fields by key, the
 * setters and getters move values in and out unchanged, and toString prints them all.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

public class SlidePhoto{

	@SerializedName("file_url")
	private String fileUrl;

	@SerializedName("small_file_url")
	private String smallFileUrl;

	@SerializedName("photo_updated_at")
	private String photoUpdatedAt;

	@SerializedName("description")
	private String description;

	@SerializedName("created_at")
	private String createdAt;

	/**
	 * This field is an int, so a missing key reads 0. A value above 2147483647 cannot be held, and
	 * Gson fails on it instead of wrapping.
	 */
	@SerializedName("photo_file_size")
	private int photoFileSize;

	@SerializedName("attachment_url")
	private String attachmentUrl;

	@SerializedName("photo_content_type")
	private String photoContentType;

	@SerializedName("large_file_url")
	private String largeFileUrl;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("name")
	private String name;

	@SerializedName("photo_file_name")
	private String photoFileName;

	/**
	 * The attachable_id and attachable_type fields together name the owner record. The id is a
	 * primitive that reads 0 when absent, while the type stays null.
	 */
	@SerializedName("attachable_id")
	private int attachableId;

	@SerializedName("id")
	private int id;

	@SerializedName("attachable_type")
	private String attachableType;

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setSmallFileUrl(String smallFileUrl) {
		this.smallFileUrl = smallFileUrl;
	}

	public String getSmallFileUrl() {
		return smallFileUrl;
	}

	public void setPhotoUpdatedAt(String photoUpdatedAt) {
		this.photoUpdatedAt = photoUpdatedAt;
	}

	public String getPhotoUpdatedAt() {
		return photoUpdatedAt;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setPhotoFileSize(int photoFileSize) {
		this.photoFileSize = photoFileSize;
	}

	public int getPhotoFileSize() {
		return photoFileSize;
	}

	public void setAttachmentUrl(String attachmentUrl) {
		this.attachmentUrl = attachmentUrl;
	}

	public String getAttachmentUrl() {
		return attachmentUrl;
	}

	public void setPhotoContentType(String photoContentType) {
		this.photoContentType = photoContentType;
	}

	public String getPhotoContentType() {
		return photoContentType;
	}

	public void setLargeFileUrl(String largeFileUrl) {
		this.largeFileUrl = largeFileUrl;
	}

	public String getLargeFileUrl() {
		return largeFileUrl;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the String name typed as Object, so callers must cast it or use toString to get
	 * text.
	 */
	public Object getName() {
		return name;
	}

	public void setPhotoFileName(String photoFileName) {
		this.photoFileName = photoFileName;
	}

	public String getPhotoFileName() {
		return photoFileName;
	}

	public void setAttachableId(int attachableId) {
		this.attachableId = attachableId;
	}

	public int getAttachableId() {
		return attachableId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setAttachableType(String attachableType) {
		this.attachableType = attachableType;
	}

	public String getAttachableType() {
		return attachableType;
	}

	/**
	 * Lists each field under its JSON key, with values in single quotes. Missing strings print as
	 * null and the int fields as their number, so an absent size gives photo_file_size = '0'.
	 */
	@Override
 	public String toString(){
		return 
			"SlidePhoto{" + 
			"file_url = '" + fileUrl + '\'' + 
			",small_file_url = '" + smallFileUrl + '\'' + 
			",photo_updated_at = '" + photoUpdatedAt + '\'' + 
			",description = '" + description + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",photo_file_size = '" + photoFileSize + '\'' + 
			",attachment_url = '" + attachmentUrl + '\'' + 
			",photo_content_type = '" + photoContentType + '\'' + 
			",large_file_url = '" + largeFileUrl + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",name = '" + name + '\'' + 
			",photo_file_name = '" + photoFileName + '\'' + 
			",attachable_id = '" + attachableId + '\'' + 
			",id = '" + id + '\'' + 
			",attachable_type = '" + attachableType + '\'' + 
			"}";
		}
}
