/*
 * Carries only the optional message string Gson reads from a JSON body.
 */
package com.cytetor.coworks.data.models.api.kisi

import com.google.gson.annotations.SerializedName

data class UnlockResponse(
    @SerializedName("message")
    val message: String? = null
)
