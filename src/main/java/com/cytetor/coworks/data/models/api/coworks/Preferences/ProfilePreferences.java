package com.cytetor.coworks.data.models.api.coworks.Preferences;

import com.google.gson.annotations.SerializedName;

/**
 * A user's profile preferences, as a member and as a manager. The whole object is sent back as
 * JSON when one of them changes, so the manager part is kept even though nothing here reads it.
 */
public class ProfilePreferences {

    @SerializedName("member")
    private Member member;

    @SerializedName("manager")
    private Manager manager;

    public Member getMember() {
        return member;
    }
}
