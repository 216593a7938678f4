package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user given by id alone, as a booking names its creator.
 */
public class UserFlat implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("id")
	private int id;

	public int getId() {
		return id;
	}
}
