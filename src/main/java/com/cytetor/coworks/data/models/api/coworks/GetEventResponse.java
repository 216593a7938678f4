/*
 * Wraps the event object of a JSON response as one Booking. Because it implements Serializable,
 * writing it also needs that Booking to be serializable.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetEventResponse implements Serializable {
	private static final long serialVersionUID = 1522554292372828340L;

	@SerializedName("event")
	@Expose
	private Booking event = null;

	public Booking getEvent() {
		return event;
	}

	public void setEvent(Booking event) {
		this.event = event;
	}

}
