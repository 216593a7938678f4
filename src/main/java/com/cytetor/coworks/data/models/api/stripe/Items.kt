/*
 * Holds a Stripe list payload: data entries parse as StripeSubscription, alongside total_count,
 * has_more, url and object, all of them nullable and left null when absent.
 */
package com.cytetor.coworks.data.models.api.stripe

import com.google.gson.annotations.SerializedName
import com.cytetor.coworks.data.models.api.stripe.Subscription.StripeSubscription

data class Items(
    @SerializedName("data")
    val data: List<StripeSubscription>? = null,
    @SerializedName("total_count")
    val totalCount: Int? = null,
    @SerializedName("has_more")
    val hasMore: Boolean? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("object")
    val obj: String? = null
)
