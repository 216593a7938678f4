/*
 * Gson model for a subscription update reply; the subscription and customer are read from their
 * JSON keys and stay null when a key is absent.
 */
package com.cytetor.coworks.data.models.api.stripe.Subscription

import com.google.gson.annotations.SerializedName
import com.cytetor.coworks.data.models.api.stripe.Customer

data class UpdateSubscriptionResponse(
        @SerializedName("subscription")
        val stripeSubscription: StripeSubscription? = null,
        @SerializedName("customer")
        val customer: Customer? = null)
