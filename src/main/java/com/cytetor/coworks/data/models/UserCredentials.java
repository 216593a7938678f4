package com.cytetor.coworks.data.models;

import com.google.gson.annotations.SerializedName;

/**
 * The email and password of a sign-in, sent as the JSON body of the Coworks sign-in and, wrapped
 * under "user", of the Kisi one.
 */
public class UserCredentials {

    @SerializedName("email")
    private final String email;

    @SerializedName("password")
    private final String password;

    public UserCredentials(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
