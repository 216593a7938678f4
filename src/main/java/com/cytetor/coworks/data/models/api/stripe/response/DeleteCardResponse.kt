package com.cytetor.coworks.data.models.api.stripe.response

import com.google.gson.annotations.SerializedName
import com.cytetor.coworks.data.models.api.stripe.Source.Sources

/**
 * The card that was deleted, under "card".
 */
data class DeleteCardResponse(
    @SerializedName("card")
    val card: Sources.SourceData
)
