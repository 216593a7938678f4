/*
 * Holds a list of users under the user key, the same key UserResponse reads as one object, so here
 * its JSON value must be an array.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UsersResponse implements Serializable {

    private static final long serialVersionUID = -5420169594541229674L;
    @SerializedName("user")
    @Expose
    private List<UserThicck> users = null;

    public List<UserThicck> getUsers() {
        return users;
    }

    public void setUsers(List<UserThicck> users) {
        this.users = users;
    }

}
