/*
 * Gson model for one Tuesday entry; open and close are plain ints that read as 0 when missing.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class TuesdayItem{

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
