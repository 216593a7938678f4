package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

/**
 * One slide of an image resource: its photo and the text shown under it.
 */
public class SlidesItem {

	@SerializedName("slide_photo")
	private SlidePhoto slidePhoto;

	@SerializedName("description")
	private String description;

	public SlidePhoto getSlidePhoto() {
		return slidePhoto;
	}

	public String getDescription() {
		return description;
	}
}
