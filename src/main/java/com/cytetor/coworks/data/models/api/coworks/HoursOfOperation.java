/*
 * Gson reads seven JSON arrays, keyed by lowercase weekday names, into one list per day, and each
 * list holds that day's own item type. Only getters expose the lists.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HoursOfOperation{

	/**
	 * Keys are matched by name, so the field order here, with Sunday and Saturday first, does not
	 * matter. A weekday absent from the JSON leaves its list null, so callers check for null
	 * before iterating.
	 */
	@SerializedName("sunday")
	private List<SundayItem> sunday;

	@SerializedName("saturday")
	private List<SaturdayItem> saturday;

	@SerializedName("tuesday")
	private List<TuesdayItem> tuesday;

	@SerializedName("wednesday")
	private List<WednesdayItem> wednesday;

	@SerializedName("thursday")
	private List<ThursdayItem> thursday;

	@SerializedName("friday")
	private List<FridayItem> friday;

	@SerializedName("monday")
	private List<MondayItem> monday;

	public List<SundayItem> getSunday(){
		return sunday;
	}

	public List<SaturdayItem> getSaturday(){
		return saturday;
	}

	public List<TuesdayItem> getTuesday(){
		return tuesday;
	}

	public List<WednesdayItem> getWednesday(){
		return wednesday;
	}

	public List<ThursdayItem> getThursday(){
		return thursday;
	}

	public List<FridayItem> getFriday(){
		return friday;
	}

	public List<MondayItem> getMonday(){
		return monday;
	}
}
