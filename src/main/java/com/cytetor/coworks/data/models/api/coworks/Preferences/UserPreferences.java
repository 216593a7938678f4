/*
 * Top-level Gson model of a user's notification preferences, with one settings object per channel
 * under email_notifications, sms_notifications and push_notifications. Each nested object is
 * parsed into its own class by Gson. A channel whose key is missing or null stays null, so callers
 * must null-check a getter's result before reading its flags, or the read throws
 * NullPointerException.
 */
package com.cytetor.coworks.data.models.api.coworks.Preferences;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class UserPreferences {

    @SerializedName("email_notifications")
    private EmailNotifications emailNotifications;

    @SerializedName("sms_notifications")
    private SmsNotifications smsNotifications;

    @SerializedName("push_notifications")
    private PushNotifications pushNotifications;

    public EmailNotifications getEmailNotifications() { return emailNotifications; }

    public void setEmailNotifications(EmailNotifications emailNotifications) { this.emailNotifications = emailNotifications; }

    public SmsNotifications getSmsNotifications() { return smsNotifications; }

    public void setSmsNotifications(SmsNotifications smsNotifications) { this.smsNotifications = smsNotifications; }

    public PushNotifications getPushNotifications() { return pushNotifications; }

    public void setPushNotifications(PushNotifications pushNotifications) { this.pushNotifications = pushNotifications; }
}
