/*
 * Maps a JSON response with an events array and a meta object into a list of Booking and a Meta.
 * Both start null and stay null when their key is absent.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ListEventsResponse implements Serializable {
	/**
	 * Java serialization compares this value when reading a stored instance, so changing it makes
	 * instances written earlier unreadable.
	 */
	private static final long serialVersionUID = 1522554292372828340L;

	@SerializedName("events")
	@Expose
	private List<Booking> events = null;
	@SerializedName("meta")
	@Expose
	private Meta meta = null;

	/**
	 * No args constructor for use in serialization
	 *
	 */
	public ListEventsResponse() {
	}


	public List<Booking> getEvents() {
		return events;
	}

	public void setEvents(List<Booking> events) {
		this.events = events;
	}

	public Meta getMeta() {
		return meta;
	}

	public void setMeta(Meta meta) {
		this.meta = meta;
	}

}
