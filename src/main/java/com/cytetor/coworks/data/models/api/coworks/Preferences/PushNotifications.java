/*
 * Holds a user's push notification switches, read by Gson from the snake_case keys of the
 * push_notifications object. The three flags match EmailNotifications key for key. As primitive
 * booleans they default to false when a key is absent. The setters only change this in-memory
 * object; Gson writes those values under the same keys when it serializes.
 */
package com.cytetor.coworks.data.models.api.coworks.Preferences;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class PushNotifications {

    @SerializedName("member_booking_creation")
    private boolean memberBookingCreation;

    @SerializedName("manager_announcements")
    private boolean managerAnnouncements;

    @SerializedName("front_desk_guest_notify")
    private boolean frontDeskGuestNotify;

    public boolean isMemberBookingCreation() { return memberBookingCreation; }

    public void setMemberBookingCreation(boolean memberBookingCreation) { this.memberBookingCreation = memberBookingCreation; }

    public boolean isManagerAnnouncements() { return managerAnnouncements; }

    public void setManagerAnnouncements(boolean managerAnnouncements) { this.managerAnnouncements = managerAnnouncements; }

    public boolean isFrontDeskGuestNotify() { return frontDeskGuestNotify; }

    public void setFrontDeskGuestNotify(boolean frontDeskGuestNotify) { this.frontDeskGuestNotify = frontDeskGuestNotify; }
}
