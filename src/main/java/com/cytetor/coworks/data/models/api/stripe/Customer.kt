/*
 * Maps a Stripe customer JSON object onto mutable, nullable fields, with nested subscriptions and
 * sources typed by classes from Source and Subscription. Gson fills each field by its
 * SerializedName, and keys missing from the JSON leave the default null. discount and shipping are
 * typed Any, so Gson keeps whatever shape it finds, such as a map, a list or a primitive.
 */
package com.cytetor.coworks.data.models.api.stripe

import com.google.gson.annotations.SerializedName
import com.cytetor.coworks.data.models.api.stripe.Source.Sources
import com.cytetor.coworks.data.models.api.stripe.Subscription.StripeSubscriptions

/**
 * The JSON key object lands in obj, since object is a Kotlin keyword.
 */
data class Customer(
    @SerializedName("metadata")
    var metadata: Metadata? = null,
    @SerializedName("subscriptions")
    var stripeSubscriptions: StripeSubscriptions? = null,
    @SerializedName("account_balance")
    var accountBalance: Int? = null,
    @SerializedName("livemode")
    var livemode: Boolean? = null,
    @SerializedName("sources")
    var sources: Sources? = null,
    @SerializedName("default_source")
    var defaultSource: String? = null,
    @SerializedName("invoice_prefix")
    var invoicePrefix: String? = null,
    @SerializedName("created")
    var created: Int? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("discount")
    var discount: Any? = null,
    @SerializedName("shipping")
    var shipping: Any? = null,
    @SerializedName("delinquent")
    var delinquent: Boolean? = null,
    @SerializedName("currency")
    var currency: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("object")
    var obj: String? = null
) {
    // obj is left out of the string form
    override fun toString(): String {
        // This override replaces the generated data-class string, so a field added to the
        // constructor appears here only if it is also added by hand.
        return "Customer(metadata=$metadata, stripeSubscriptions=$stripeSubscriptions, accountBalance=$accountBalance, " +
                "livemode=$livemode, sources=$sources, defaultSource=$defaultSource, invoicePrefix=$invoicePrefix, " +
                "created=$created, description=$description, discount=$discount, shipping=$shipping, " +
                "delinquent=$delinquent, currency=$currency, id=$id, email=$email)"
    }
}
