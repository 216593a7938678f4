/*
 * Models a sign-in reply: identity, raw string timestamps, device and login flags, an unread
 * count, plus the authentication token and secret.
 */
package com.cytetor.coworks.data.models.api.kisi

import com.google.gson.annotations.SerializedName

data class KisiSignInResponse(

  @SerializedName("notifications_unread_count")
  var notificationsUnreadCount: Int? = null,
  @SerializedName("has_primary_device")
  var hasPrimaryDevice: Boolean? = null,
  @SerializedName("image")
  var image: Any? = null,
  @SerializedName("updated_at")
  var updatedAt: String? = null,
  @SerializedName("authentication_token")
  var authenticationToken: String? = null,
  @SerializedName("name")
  var name: String? = null,
  @SerializedName("created_at")
  var createdAt: String? = null,
  @SerializedName("primary_login_exists")
  var primaryLoginExists: Boolean? = null,
  @SerializedName("secret")
  var secret: String? = null,
  @SerializedName("id")
  var id: Int? = null,
  @SerializedName("email")
  var email: String? = null,
  @SerializedName("public_id")
  var publicId: String? = null
)
