/*
 * Holds one optional string, null by default, nested inside Plan.
 */
package com.cytetor.coworks.data.models.api.stripe

data class Metadata(
    val oneTimeInvoice: String? = null
)
