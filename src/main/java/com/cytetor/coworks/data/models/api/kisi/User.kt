/*
 * Holds a mutable name, id and email, which Gson fills from the matching JSON keys; each may be
 * null.
 */
package com.cytetor.coworks.data.models.api.kisi

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("email")
    var email: String? = null
)
