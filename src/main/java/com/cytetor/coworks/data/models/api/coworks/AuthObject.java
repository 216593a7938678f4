package com.cytetor.coworks.data.models.api.coworks;

/**
 * The Coworks sign-in credentials that go out as the Uid, Access-Token and Client headers. Stored
 * as Gson JSON in CoworksPreferences.currentToken.
 */
public class AuthObject {
    private String uid;
    private String token;
    private String client;

    public AuthObject(String uid, String token, String client) {
        this.uid = uid;
        this.token = token;
        this.client = client;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public String getClient() {
        return client;
    }
}
