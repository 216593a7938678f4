/*
 * Holds one open and close pair of ints from JSON, and an absent key gives 0.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

public class FridayItem{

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
