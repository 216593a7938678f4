/*
 * Gson model for a manager's notification preferences: two primitive boolean flags that read as
 * false when their keys are absent.
 */
package com.cytetor.coworks.data.models.api.coworks.Preferences;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Manager {
    @SerializedName("membership_request_notifications")
    private boolean membershipRequestNotifications;
    @SerializedName("tour_request_notifications")
    private boolean membershipAgreementSignedAt;
}
