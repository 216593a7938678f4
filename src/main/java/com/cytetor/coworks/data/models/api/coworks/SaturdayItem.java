/*
 * Holds one open and close pair as ints, and either reads 0 when its key is absent.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

public class SaturdayItem{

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
