package com.cytetor.coworks.data.models.api.stripe.Invoice

import com.google.gson.annotations.SerializedName

/**
 * A customer's invoices, as the list object under "invoices".
 */
data class GetInvoicesResponse(
    @SerializedName("invoices")
    val invoices: Invoices? = null
) {
    data class Invoices(
        @SerializedName("data")
        val data: List<DataItem>? = null
    )
}
