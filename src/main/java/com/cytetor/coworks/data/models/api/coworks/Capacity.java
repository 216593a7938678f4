/*
 * A capacity reading from JSON: a whole-number percentage, a message and a status string. The
 * percentage is 0 when absent.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

public class Capacity {

	@SerializedName("percentage")
	private int percentage;

	@SerializedName("message")
	private String message;

	@SerializedName("status")
	private String status;

	public int getPercentage() {
		return percentage;
	}

	public String getMessage() {
		return message;
	}

	public String getStatus() {
		return status;
	}
}
