/*
 * Holds a user's SMS notification switches. Unlike the email and push models it has no
 * member_booking_creation key, so that flag cannot be read or set for SMS. Both flags are
 * primitive booleans and default to false when their keys are absent.
 */
package com.cytetor.coworks.data.models.api.coworks.Preferences;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class SmsNotifications {

    @SerializedName("manager_announcements")
    private boolean managerAnnouncements;

    @SerializedName("front_desk_guest_notify")
    private boolean frontDeskGuestNotify;

    public boolean isManagerAnnouncements() { return managerAnnouncements; }

    public void setManagerAnnouncements(boolean managerAnnouncements) { this.managerAnnouncements = managerAnnouncements; }

    public boolean isFrontDeskGuestNotify() { return frontDeskGuestNotify; }

    public void setFrontDeskGuestNotify(boolean frontDeskGuestNotify) { this.frontDeskGuestNotify = frontDeskGuestNotify; }
}
