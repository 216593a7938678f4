package com.cytetor.coworks.data.models.api.stripe.Source

import com.google.gson.annotations.SerializedName

/**
 * A customer's payment sources (cards). data is mutable so a deleted card can be taken out of the
 * cached customer.
 */
data class Sources(
    @SerializedName("data")
    val data: MutableList<SourceData?>? = null
) {
    data class SourceData(
        @SerializedName("id")
        val id: String? = null
    )
}
