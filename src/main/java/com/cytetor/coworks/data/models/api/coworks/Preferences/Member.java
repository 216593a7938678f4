/*
 * Gson model for a member's preferences: whether they show on the directory and when their
 * membership agreement was signed.
 */
package com.cytetor.coworks.data.models.api.coworks.Preferences;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Member {

    /**
     * Kept as the raw JSON string with no date parsing, so callers must parse any timestamp
     * themselves; it is null when the key is missing.
     */
    @SerializedName("membership_agreement_signed_at")
    private String membershipAgreementSignedAt;

    /**
     * Primitive, so an absent key reads as false.
     */
    @SerializedName("visible_on_directory")
    private boolean visibleOnDirectory;

    public boolean isVisibleOnDirectory() { return visibleOnDirectory; }

    public void setVisibleOnDirectory(boolean visibleOnDirectory) { this.visibleOnDirectory = visibleOnDirectory; }

    public String getMembershipAgreementSignedAt() { return membershipAgreementSignedAt; }

    public void setMembershipAgreementSignedAt(String membershipAgreementSignedAt) {
        this.membershipAgreementSignedAt = membershipAgreementSignedAt;
    }
}
