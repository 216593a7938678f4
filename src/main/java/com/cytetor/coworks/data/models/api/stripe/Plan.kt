/*
 * Holds plan fields as nullable values that all default to null, so any subset can be set when
 * built; it nests a Metadata value.
 */
package com.cytetor.coworks.data.models.api.stripe

data class Plan(
    val intervalCount: Int? = null,
    val amount: Int? = null,
    val metadata: Metadata? = null,
    val product: String? = null,
    val tiers: Any? = null,
    val livemode: Boolean? = null,
    val created: Int? = null,
    val transformUsage: Any? = null,
    val active: Boolean? = null,
    val aggregateUsage: Any? = null,
    val billingScheme: String? = null,
    val trialPeriodDays: Any? = null,
    val statementDescriptor: Any? = null,
    val tiersMode: Any? = null,
    val usageType: String? = null,
    val name: String? = null,
    val nickname: Any? = null,
    val currency: String? = null,
    val interval: String? = null,
    val id: String? = null
)
