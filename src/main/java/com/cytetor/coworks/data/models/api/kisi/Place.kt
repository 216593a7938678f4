/*
 * Holds one place record decoded by Gson from JSON, each property bound to its snake_case key
 * through @SerializedName, so renaming a Kotlin property leaves the JSON key unchanged. It has no
 * behavior of its own: nested objects go to Subscription, CurrentUserPermissions and User, and
 * timestamps and time zones stay raw strings for callers to parse.
 */
package com.cytetor.coworks.data.models.api.kisi

import com.google.gson.annotations.SerializedName

/**
 * Every parameter is nullable with a null default, so Kotlin also emits a no-argument constructor,
 * and a key missing from the JSON leaves its property null. Properties typed Any? hold whatever
 * Gson builds for the value, such as a Double for a number or a map for a JSON object, so callers
 * must check the runtime type before use.
 */
data class Place(

    @SerializedName("reader_restriction_enabled")
    var readerRestrictionEnabled: Boolean? = null,
    @SerializedName("color")
    var color: Any? = null,
    @SerializedName("latitude")
    var latitude: Double? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("created_at")
    var createdAt: String? = null,
    @SerializedName("brand_color")
    var brandColor: Any? = null,
    @SerializedName("tz_time_zone")
    var tzTimeZone: String? = null,
    @SerializedName("subscription")
    var subscription: Subscription? = null,
    @SerializedName("integrations_count")
    var integrationsCount: Int? = null,
    @SerializedName("updated_at")
    var updatedAt: String? = null,
    @SerializedName("logo")
    var logo: Any? = null,
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("longitude")
    var longitude: Double? = null,
    @SerializedName("locks_count")
    var locksCount: Int? = null,
    @SerializedName("image")
    var image: Any? = null,
    @SerializedName("time_restriction_enabled")
    var timeRestrictionEnabled: Boolean? = null,
    @SerializedName("current_user_permissions")
    var currentUserPermissions: CurrentUserPermissions? = null,
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("time_zone")
    var timeZone: String? = null,
    @SerializedName("time_restriction_time_slots")
    var timeRestrictionTimeSlots: List<Any?>? = null,
    @SerializedName("transfer_to_id")
    var transferToId: Any? = null,
    @SerializedName("user_id")
    var userId: Int? = null,
    @SerializedName("time_restriction_time_zone")
    var timeRestrictionTimeZone: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("geofence_restriction_radius")
    var geofenceRestrictionRadius: Int? = null,
    @SerializedName("primary_device_restriction_enabled")
    var primaryDeviceRestrictionEnabled: Boolean? = null,
    @SerializedName("members_count")
    var membersCount: Int? = null,
    @SerializedName("geofence_restriction_enabled")
    var geofenceRestrictionEnabled: Boolean? = null,
    @SerializedName("user")
    var user: User? = null,
    @SerializedName("header_image_url")
    var headerImageUrl: Any? = null
)
