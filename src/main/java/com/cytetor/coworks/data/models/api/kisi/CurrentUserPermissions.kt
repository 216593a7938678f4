/*
 * Nullable share and manage flags that Gson maps from identically named JSON keys.
 */
package com.cytetor.coworks.data.models.api.kisi

import com.google.gson.annotations.SerializedName

data class CurrentUserPermissions(

  @SerializedName("share")
  var share: Boolean? = null,
  @SerializedName("manage")
  var manage: Boolean? = null
)
