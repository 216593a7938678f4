/*
 * Describes one Stripe invoice record for Gson to fill from JSON, where each @SerializedName gives
 * the exact snake_case key that a property reads. Every property is nullable and defaults to null,
 * so a key missing from the response leaves its property null instead of failing the parse.
 * Invoice-level keys such as total and amount_due sit beside line-level keys such as quantity,
 * proration and plan, so one type can take either shape and leave the other shape's keys null.
 * Nested objects are handed to Lines, Period, Metadata and Plan.
 */
package com.cytetor.coworks.data.models.api.stripe.Invoice

import com.google.gson.annotations.SerializedName
import com.cytetor.coworks.data.models.api.stripe.Metadata
import com.cytetor.coworks.data.models.api.stripe.Plan

/**
 * Money fields are Stripe integer amounts in the currency's smallest unit, and time fields are
 * Unix seconds; neither is converted here. Properties typed Any? receive whatever Gson builds for
 * untyped JSON, such as a map for an object or a Double for a number, so they need a cast before
 * use. As a data class, its equality, hashCode and copy cover all of these properties.
 */
data class DataItem (
    @SerializedName("date")
    val date: Int? = null,
    @SerializedName("amount_paid")
    val amountPaid: Int? = null,
    @SerializedName("amount_remaining")
    val amountRemaining: Int? = null,
    @SerializedName("metadata")
    val metadata: Metadata? = null,
    @SerializedName("invoice_pdf")
    val invoicePdf: String? = null,
    @SerializedName("livemode")
    val livemode: Boolean? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("discount")
    val discount: Any? = null,
    @SerializedName("subscription")
    val subscription: Any? = null,
    @SerializedName("starting_balance")
    val startingBalance: Int? = null,
    @SerializedName("billing")
    val billing: String? = null,
    @SerializedName("statement_descriptor")
    val statementDescriptor: String? = null,
    @SerializedName("number")
    val number: String? = null,
    @SerializedName("tax_percent")
    val taxPercent: Any? = null,
    @SerializedName("total")
    val total: Int? = null,
    @SerializedName("period_start")
    val periodStart: Int? = null,
    @SerializedName("amount_due")
    val amountDue: Int? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("lines")
    val lines: Lines? = null,
    @SerializedName("attempt_count")
    val attemptCount: Int? = null,
    @SerializedName("charge")
    val charge: Any? = null,
    @SerializedName("forgiven")
    val forgiven: Boolean? = null,
    @SerializedName("due_date")
    val dueDate: Int? = null,
    @SerializedName("ending_balance")
    val endingBalance: Int? = null,
    @SerializedName("tax")
    val tax: Any? = null,
    @SerializedName("billing_reason")
    val billingReason: Any? = null,
    @SerializedName("period_end")
    val periodEnd: Int? = null,
    @SerializedName("webhooks_delivered_at")
    val webhooksDeliveredAt: Int? = null,
    @SerializedName("receipt_number")
    val receiptNumber: Any? = null,
    @SerializedName("subtotal")
    val subtotal: Int? = null,
    @SerializedName("hosted_invoice_url")
    val hostedInvoiceUrl: String? = null,
    @SerializedName("paid")
    val paid: Boolean? = null,
    @SerializedName("closed")
    val closed: Boolean? = null,
    @SerializedName("application_fee")
    val applicationFee: Any? = null,
    @SerializedName("attempted")
    val attempted: Boolean? = null,
    @SerializedName("next_payment_attempt")
    val nextPaymentAttempt: Any? = null,
    @SerializedName("customer")
    val customer: String? = null,
    @SerializedName("amount")
    val amount: Int? = null,
    @SerializedName("period")
    val period: Period? = null,
    @SerializedName("quantity")
    val quantity: Int? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("proration")
    val proration: Boolean? = null,
    @SerializedName("subscription_item")
    val invoiceItem: String? = null,
    @SerializedName("discountable")
    val discountable: Boolean? = null,
    @SerializedName("plan")
    val plan: Plan? = null
)
