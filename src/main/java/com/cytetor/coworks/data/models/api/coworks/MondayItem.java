/*
 * Holds one open and close pair of ints from JSON, with the same shape as the other weekday items,
 * and absent keys give 0.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

public class MondayItem{

	@SerializedName("close")
	private int close;

	@SerializedName("open")
	private int open;

	public int getClose(){
		return close;
	}

	public int getOpen(){
		return open;
	}
}
