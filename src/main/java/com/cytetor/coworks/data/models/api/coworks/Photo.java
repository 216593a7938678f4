/*
 * Gson maps a photo object from JSON into eighteen fields: file URLs for several sizes, the file
 * name, content type and size, timestamps kept as raw strings, and an attachable id and type.
 * Every field has a setter and a getter, and toString lists all of them under their JSON key
 * names.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

public class Photo {

	@SerializedName("medium_file_url")
	private String mediumFileUrl;

	@SerializedName("file_url")
	private String fileUrl;

	@SerializedName("small_file_url")
	private String smallFileUrl;

	/**
	 * Timestamps stay as the JSON strings and no date parsing happens here, so callers parse them
	 * if they need to order or compare them.
	 */
	@SerializedName("photo_updated_at")
	private String photoUpdatedAt;

	@SerializedName("square_file_url")
	private String squareFileUrl;

	/**
	 * Typed as Object, so Gson keeps whatever JSON value arrives: null, a String, a Double for a
	 * number, or a map for a nested object. Callers must check the type before casting.
	 */
	@SerializedName("description")
	private Object description;

	@SerializedName("created_at")
	private String createdAt;

	/**
	 * An int, so a missing key gives 0, and a fractional value or one above 2147483647 makes
	 * parsing fail.
	 */
	@SerializedName("photo_file_size")
	private int photoFileSize;

	@SerializedName("attachment_url")
	private String attachmentUrl;

	@SerializedName("thumb_file_url")
	private String thumbFileUrl;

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
	 * Read as a pair with attachable_type below, and absent keys leave 0 and null.
	 */
	@SerializedName("attachable_id")
	private int attachableId;

	/**
	 * An absent id reads as 0, which cannot be told apart from a real id of 0.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("attachable_type")
	private String attachableType;

	public void setMediumFileUrl(String mediumFileUrl){
		this.mediumFileUrl = mediumFileUrl;
	}

	public String getMediumFileUrl(){
		return mediumFileUrl;
	}

	public void setFileUrl(String fileUrl){
		this.fileUrl = fileUrl;
	}

	public String getFileUrl(){
		return fileUrl;
	}

	public void setSmallFileUrl(String smallFileUrl){
		this.smallFileUrl = smallFileUrl;
	}

	public String getSmallFileUrl(){
		return smallFileUrl;
	}

	public void setPhotoUpdatedAt(String photoUpdatedAt){
		this.photoUpdatedAt = photoUpdatedAt;
	}

	public String getPhotoUpdatedAt(){
		return photoUpdatedAt;
	}

	public void setSquareFileUrl(String squareFileUrl){
		this.squareFileUrl = squareFileUrl;
	}

	public String getSquareFileUrl(){
		return squareFileUrl;
	}

	public void setDescription(Object description){
		this.description = description;
	}

	/**
	 * Returns the raw Gson value described at the field, which is not necessarily a String.
	 */
	public Object getDescription(){
		return description;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setPhotoFileSize(int photoFileSize){
		this.photoFileSize = photoFileSize;
	}

	public int getPhotoFileSize(){
		return photoFileSize;
	}

	public void setAttachmentUrl(String attachmentUrl){
		this.attachmentUrl = attachmentUrl;
	}

	public String getAttachmentUrl(){
		return attachmentUrl;
	}

	public void setThumbFileUrl(String thumbFileUrl){
		this.thumbFileUrl = thumbFileUrl;
	}

	public String getThumbFileUrl(){
		return thumbFileUrl;
	}

	public void setPhotoContentType(String photoContentType){
		this.photoContentType = photoContentType;
	}

	public String getPhotoContentType(){
		return photoContentType;
	}

	public void setLargeFileUrl(String largeFileUrl){
		this.largeFileUrl = largeFileUrl;
	}

	public String getLargeFileUrl(){
		return largeFileUrl;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setPhotoFileName(String photoFileName){
		this.photoFileName = photoFileName;
	}

	public String getPhotoFileName(){
		return photoFileName;
	}

	public void setAttachableId(int attachableId){
		this.attachableId = attachableId;
	}

	public int getAttachableId(){
		return attachableId;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setAttachableType(String attachableType){
		this.attachableType = attachableType;
	}

	public String getAttachableType(){
		return attachableType;
	}

	@Override
 	public String toString(){
		// Every value, numbers included, is wrapped in single quotes, so a photoFileSize of 2048
		// prints as photo_file_size = '2048' and a null URL prints as 'null'. The Object
		// description prints through its own toString.
		return 
			"Photo{" + 
			"medium_file_url = '" + mediumFileUrl + '\'' + 
			",file_url = '" + fileUrl + '\'' + 
			",small_file_url = '" + smallFileUrl + '\'' + 
			",photo_updated_at = '" + photoUpdatedAt + '\'' + 
			",square_file_url = '" + squareFileUrl + '\'' + 
			",description = '" + description + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",photo_file_size = '" + photoFileSize + '\'' + 
			",attachment_url = '" + attachmentUrl + '\'' + 
			",thumb_file_url = '" + thumbFileUrl + '\'' + 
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
