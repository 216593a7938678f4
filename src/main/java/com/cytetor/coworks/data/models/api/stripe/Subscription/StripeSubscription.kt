/*
 * Maps a Stripe subscription object from JSON through Gson, with each property bound to its JSON
 * key by @SerializedName. Every property is nullable and defaults to null, so a key absent from
 * the response leaves that property null.
 */
package com.cytetor.coworks.data.models.api.stripe.Subscription

import com.google.gson.annotations.SerializedName
import com.cytetor.coworks.data.models.api.stripe.Items
import com.cytetor.coworks.data.models.api.stripe.Metadata
import com.cytetor.coworks.data.models.api.stripe.Plan

/**
 * Properties typed Any? take whatever JSON value arrives: Gson reads a JSON number there as a
 * Double and a JSON object as a map. The Int timestamps hold Unix seconds. The JSON key "object"
 * maps to obj because object is a Kotlin keyword.
 */
data class StripeSubscription (
    @SerializedName("metadata")
    var metadata: Metadata? = null,
    @SerializedName("quantity")
    var quantity: Int? = null,
    @SerializedName("cancel_at_period_end")
    var cancelAtPeriodEnd: Boolean? = null,
    @SerializedName("livemode")
    var livemode: Boolean? = null,
    @SerializedName("canceled_at")
    var canceledAt: Any? = null,
    @SerializedName("created")
    var created: Int? = null,
    @SerializedName("start")
    var start: Int? = null,
    @SerializedName("days_until_due")
    var daysUntilDue: Any? = null,
    @SerializedName("discount")
    var discount: Any? = null,
    @SerializedName("trial_end")
    var trialEnd: Any? = null,
    @SerializedName("current_period_end")
    var currentPeriodEnd: Int? = null,
    @SerializedName("application_fee_percent")
    var applicationFeePercent: Any? = null,
    @SerializedName("billing_cycle_anchor")
    var billingCycleAnchor: Int? = null,
    @SerializedName("billing")
    var billing: String? = null,
    @SerializedName("tax_percent")
    var taxPercent: Any? = null,
    @SerializedName("trial_start")
    var trialStart: Any? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("items")
    var items: Items? = null,
    @SerializedName("plan")
    var plan: Plan? = null,
    @SerializedName("current_period_start")
    var currentPeriodStart: Int? = null,
    @SerializedName("ended_at")
    var endedAt: Any? = null,
    @SerializedName("object")
    var obj: String? = null,
    @SerializedName("customer")
    var customer: String? = null,
    @SerializedName("status")
    var status: String? = null
)
