/*
 * Result of a token validation call: a success flag, the user the token resolved to, an inactive
 * flag and an error string for the user.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValidateTokenResponse implements Serializable {
    private static final long serialVersionUID = -2820027901871425559L;
    /**
     * Only success and user carry Expose; if the Gson instance excludes fields without it,
     * inactive and user_error are never read or written.
     */
    @SerializedName("inactive") private boolean isInactive;
    @SerializedName("user_error") private String userError;
    /**
     * Boxed Boolean, so it is null when the key is absent, and unboxing getSuccess() in a
     * condition then throws NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("user")
    @Expose
    private UserThicck user;

    public boolean isInactive() { return isInactive; }

    public void setInactive(boolean inactive) { isInactive = inactive; }

    public String getUserError() { return userError; }

    public void setUserError(String userError) { this.userError = userError; }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public UserThicck getUser() {
        return user;
    }

    public void setUser(UserThicck user) { this.user = user; }

    public static long getSerialVersionUID() { return serialVersionUID; }
}
