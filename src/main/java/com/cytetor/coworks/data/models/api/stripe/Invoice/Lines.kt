package com.cytetor.coworks.data.models.api.stripe.Invoice

import com.google.gson.annotations.SerializedName

/**
 * An invoice's line items. Each is read with DataItem, which carries the line-item keys too.
 */
data class Lines(
    @SerializedName("data")
    val data: List<DataItem?>? = null
)
