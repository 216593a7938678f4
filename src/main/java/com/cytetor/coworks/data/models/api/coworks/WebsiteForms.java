/*
 * Groups the settings of five website forms, each parsed by Gson into its own type under a
 * snake_case key. No setters are defined, so the fields get their values only through Gson's
 * reflection. A form whose key is missing comes back null from its getter.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class WebsiteForms{

	@SerializedName("external_bookings")
	private ExternalBookings externalBookings;

	@SerializedName("bookings_list")
	private BookingsList bookingsList;

	@SerializedName("tour_request")
	private TourRequest tourRequest;

	@SerializedName("day_pass")
	private DayPass dayPass;

	@SerializedName("membership_request")
	private MembershipRequest membershipRequest;

	public ExternalBookings getExternalBookings(){
		return externalBookings;
	}

	public BookingsList getBookingsList(){
		return bookingsList;
	}

	public TourRequest getTourRequest(){
		return tourRequest;
	}

	public DayPass getDayPass(){
		return dayPass;
	}

	public MembershipRequest getMembershipRequest(){
		return membershipRequest;
	}
}
