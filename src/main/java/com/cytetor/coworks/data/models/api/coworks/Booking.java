/*
 * Models one booking or event as received in JSON, keeping the start and end as the raw strings
 * plus Joda objects derived from them. The static converter walks a list, parses each start and
 * end string into a DateTime and builds an Interval from the pair. Until it has run on a booking,
 * that booking's Joda getters return null. Attendance checks scan the attendee list by user id.
 * The class is Serializable, so its field values go with it when it is passed in serialized form.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cytetor.coworks.util.services.CrashAnalyticsUtil;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

import timber.log.Timber;

public class Booking implements Serializable {

	/**
	 * Fixed so that serialized bookings stay readable while the class remains compatible; changing
	 * the value makes earlier serialized bookings fail to deserialize.
	 */
	private static final long serialVersionUID = 682417840832779422L;
	@SerializedName("id")
	@Expose
	private Integer id;
	/**
	 * Raw start string as received; the converter parses it into startTimeObject but leaves this
	 * string unchanged.
	 */
	@SerializedName("start_time")
	@Expose
	private String startTime;
	@SerializedName("end_time")
	@Expose
	private String endTime;
	@SerializedName("type")
	@Expose
	private String type;
	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("description")
	@Expose
	private String description;
	@SerializedName("location")
	@Expose
	private String location;
	@SerializedName("external_registration_url")
	@Expose
	private String externalRegistrationUrl;
	@SerializedName("private")
	@Expose
	private Boolean _private;
	@SerializedName("show_attendees")
	@Expose
	private Boolean showAttendees;
	@SerializedName("created_at")
	@Expose
	private String createdAt;
	@SerializedName("updated_at")
	@Expose
	private String updatedAt;
	@SerializedName("room_id")
	@Expose
	private Integer roomId;
	@SerializedName("event_photo")
	@Expose
	private Photo eventPhoto;
	@SerializedName("attendees")
	@Expose
	private List<UserThicck> attendees = null;
	@SerializedName("room")
	@Expose
	private Room room;
	@SerializedName("android_calendar_id")
	@Expose
	private String androidCalendarId;
	@SerializedName("gcal_event_id")
	@Expose
	private String gcalEventId;
	@SerializedName("gcal_calendar_id")
	@Expose
	private String gcalCalendarId;
	@SerializedName("creator")
	@Expose
	private UserFlat creator;
	@SerializedName("external_information_url")
	@Expose
	private String externalInformationUrl;
	@SerializedName("attendee_join_deadline")
	@Expose
	private String attendeeJoinDeadline;
	/**
	 * Primitive, so a missing attendee_max key leaves it at 0 rather than null.
	 */
	@SerializedName("attendee_max")
	@Expose
	private int attendeeMax;
	@SerializedName("description_html")
	@Expose
	private String descriptionHtml; // raw HTML
	/**
	 * Boxed, so an absent is_archived key gives null, which callers must check before unboxing the
	 * result of getArchived().
	 */
	@SerializedName("is_archived")
	@Expose
	private Boolean isArchived;

	// Joda DateTime Objects
	private DateTime startTimeObject;
	/**
	 * These Joda fields and dateTimeFormatted carry no JSON annotation; they stay null until
	 * changeDateTimeStringsToJodaTimeDateTimes or the setters fill them.
	 */
	private DateTime endTimeObject;
	/**
	 * Built from the start and end objects, so it is set only when both strings parsed and the end
	 * is not before the start.
	 */
	private Interval intervalObject;

	// Human-Friendly form
	private String dateTimeFormatted;

	/**
	 * Sets only the id, times and attendees; the other object fields stay null and attendeeMax
	 * stays 0 until setters or the converter run.
	 */
	public Booking(Integer id, String startTime, String endTime, List<UserThicck> attendees) {
		this.id = id;
		this.startTime = startTime;
		this.endTime = endTime;
		this.attendees = attendees;
	}

	public String getDescriptionHtml() {
		return descriptionHtml;
	}

	public void setDescriptionHtml(String descriptionHtml) {
		this.descriptionHtml = descriptionHtml;
	}

	/**
	 * Linear scan that returns true at the first attendee whose id equals myUserId, and false for
	 * a null or empty list. With attendees whose ids are 4 and 9, amIAttending(9) returns true
	 * after two checks, while amIAttending(5) returns false.
	 */
	public boolean amIAttending(int myUserId) {
		if (attendees != null) {
			for (int i = 0; i < attendees.size(); i++) {
				if (attendees.get(i).getId() == myUserId) {  // user object
					return true;
				}
			}
		}
		return false;
	}

	public String getAndroidCalendarId() {
		return androidCalendarId;
	}

	public void setAndroidCalendarId(String androidCalendarId) {
		this.androidCalendarId = androidCalendarId;
	}

	public UserFlat getCreator() {
		return creator;
	}

	public void setCreator(UserFlat creator) {
		this.creator = creator;
	}

	/**
	 * The JSON key private is a Java keyword, so it maps to _private. This pair and
	 * getPrivate/setPrivate both read and write that one field.
	 */
	public Boolean get_private() {
		return _private;
	}

	public void set_private(Boolean _private) {
		this._private = _private;
	}

	public DateTime getStartTimeObject() {
		return startTimeObject;
	}

	public void setStartTimeObject(DateTime startTimeObject) {
		this.startTimeObject = startTimeObject;
	}

	public DateTime getEndTimeObject() {
		return endTimeObject;
	}

	public void setEndTimeObject(DateTime endTimeObject) {
		this.endTimeObject = endTimeObject;
	}

	public Interval getIntervalObject() {
		return intervalObject;
	}

	public void setIntervalObject(Interval intervalObject) {
		this.intervalObject = intervalObject;
	}

	public String getDateTimeFormatted() {
		return dateTimeFormatted;
	}

	public void setDateTimeFormatted(String dateTimeFormatted) {
		this.dateTimeFormatted = dateTimeFormatted;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getExternalRegistrationUrl() {
		return externalRegistrationUrl;
	}

	public void setExternalRegistrationUrl(String externalRegistrationUrl) {
		this.externalRegistrationUrl = externalRegistrationUrl;
	}

	public String getExternalInformationUrl() {
		return externalInformationUrl;
	}

	public void setExternalInformationUrl(String externalInformationUrl) {
		this.externalInformationUrl = externalInformationUrl;
	}

	public Boolean getPrivate() {
		return _private;
	}

	public void setPrivate(Boolean _private) {
		this._private = _private;
	}

	public Boolean getShowAttendees() {
		return showAttendees;
	}

	public void setShowAttendees(Boolean showAttendees) {
		this.showAttendees = showAttendees;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public Integer getRoomId() {
		return roomId;
	}

	public void setRoomId(Integer roomId) {
		this.roomId = roomId;
	}

	public Photo getEventPhoto() {
		return eventPhoto;
	}

	public void setEventPhoto(Photo eventPhoto) {
		this.eventPhoto = eventPhoto;
	}

	public List<UserThicck> getAttendees() {
		return attendees;
	}

	public void setAttendees(List<UserThicck> attendees) {
		this.attendees = attendees;
	}

	public Room getRoom() {
		return room;
	}

	public void setRoom(Room room) {
		this.room = room;
	}

	public String getGcalEventId() {
		return gcalEventId;
	}

	public void setGcalEventId(String gcalEventId) {
		this.gcalEventId = gcalEventId;
	}

	public String getGcalCalendarId() {
		return gcalCalendarId;
	}

	public void setGcalCalendarId(String gcalCalendarId) {
		this.gcalCalendarId = gcalCalendarId;
	}

	public Boolean getArchived() {
		return isArchived;
	}

	public void setArchived(Boolean archived) {
		isArchived = archived;
	}

	public int getAttendeeMax() {
		return attendeeMax;
	}

	public void setAttendeeMax(int attendeeMax) {
		this.attendeeMax = attendeeMax;
	}

	public String getAttendeeJoinDeadline() {
		return attendeeJoinDeadline;
	}

	public void setAttendeeJoinDeadline(String attendeeJoinDeadline) {
		this.attendeeJoinDeadline = attendeeJoinDeadline;
	}

	// Strings -> Joda DateTime Objects -> Interval Objects
	public static List<Booking> changeDateTimeStringsToJodaTimeDateTimes(List<Booking> list, CrashAnalyticsUtil crash) {
		// Changes each booking in place and returns the same list. An empty list comes back at
		// once, and a null list throws NullPointerException at the size call.
		for (int j = 0; j < list.size(); j++) {
			Booking booking = list.get(j);
			try {
				// Joda parses the string as an ISO 8601 instant. A malformed string throws and
				// jumps to the catch, so this booking keeps whatever Joda values it had before.
				booking.setStartTimeObject(new DateTime(booking.getStartTime()));
				booking.setEndTimeObject(new DateTime(booking.getEndTime()));
				// The Interval constructor throws when the end is before the start. For a start of
				// 10:00 and an end of 09:00, both DateTime fields are already set but the interval
				// is not. An equal start and end gives a zero-length interval.
				booking.setIntervalObject(new Interval(booking.getStartTimeObject(), booking.getEndTimeObject()));
			} catch (Exception e) {
				// The failure is logged and reported with the booking id, then the loop goes on,
				// so one booking's parse error does not stop the others from being converted.
				Timber.e(e, "error_parsing_booking_times booking_id:%s", booking.id);
				crash.logBundleEvent("error_parsing_booking_times", new CrashAnalyticsUtil.LogBundleBuilder().error(e.getMessage()).metadata("booking_id: ", booking.id).buildBundle());
			}
		}
		return list;
	}

	@Override
	public String toString() {
		// Includes the derived Joda objects and formatted string. Leaves out the calendar ids,
		// description HTML, join deadline, attendee limit, archive flag and external information
		// URL.
		return "Booking{" +
				"id=" + id +
				", startTime='" + startTime + '\'' +
				", endTime='" + endTime + '\'' +
				", type='" + type + '\'' +
				", name='" + name + '\'' +
				", description='" + description + '\'' +
				", location='" + location + '\'' +
				", externalRegistrationUrl='" + externalRegistrationUrl + '\'' +
				", _private=" + _private +
				", showAttendees=" + showAttendees +
				", createdAt='" + createdAt + '\'' +
				", updatedAt='" + updatedAt + '\'' +
				", roomId=" + roomId +
				", eventPhoto=" + eventPhoto +
				", attendees=" + attendees +
				", room=" + room +
				", creator=" + creator +
				", startTimeObject=" + startTimeObject +
				", endTimeObject=" + endTimeObject +
				", intervalObject=" + intervalObject +
				", dateTimeFormatted='" + dateTimeFormatted + '\'' +
				'}';
	}

	/**
	 * Static access to the fixed serialization constant above.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
