/*
 * Read-only beacon record; every field is nullable and defaults to null, so callers must
 * null-check each value.
 */
package com.cytetor.coworks.data.models.api.kisi

data class BeaconsItem(
    val tapEnabled: Boolean? = null,
    val transmission: String? = null,
    val major: Int? = null,
    val minor: Int? = null,
    val id: Int? = null,
    val uuid: String? = null,
    val enabled: Boolean? = null,
    val notificationEnabled: Boolean? = null,
    val lockId: Int? = null
)
