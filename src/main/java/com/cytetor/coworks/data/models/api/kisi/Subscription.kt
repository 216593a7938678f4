/*
 * Holds the quota flags and id that Gson reads from snake_case JSON keys; any absent key stays
 * null.
 */
package com.cytetor.coworks.data.models.api.kisi

import com.google.gson.annotations.SerializedName

data class Subscription(
    @SerializedName("quota_reached")
    val quotaReached: Boolean? = null,
    @SerializedName("quota_exceeded")
    val quotaExceeded: Boolean? = null,
    @SerializedName("id")
    val id: Int? = null
)
