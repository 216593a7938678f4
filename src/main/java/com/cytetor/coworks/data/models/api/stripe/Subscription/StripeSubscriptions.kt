/*
 * Maps a Stripe list response that wraps subscriptions, through Gson.
 */
package com.cytetor.coworks.data.models.api.stripe.Subscription

import com.google.gson.annotations.SerializedName

/**
 * data defaults to an empty list when the key is missing, and hasMore tells whether further pages
 * exist.
 */
data class StripeSubscriptions (
    @SerializedName("data")
    val data: List<StripeSubscription> = emptyList(),
    @SerializedName("total_count")
    val totalCount: Int? = null,
    @SerializedName("has_more")
    val hasMore: Boolean? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("object")
    val obj: String? = null

)
