package com.cytetor.coworks.data.models.api.stripe.response

import com.google.gson.annotations.SerializedName
import com.cytetor.coworks.data.models.api.stripe.Customer

/**
 * Wraps a Stripe customer under "customer".
 */
data class CustomerResponse(
    @SerializedName("customer")
    val customer: Customer? = null
)
