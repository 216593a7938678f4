/*
 * Read-only online and enabled flags, each null unless set explicitly.
 */
package com.cytetor.coworks.data.models.api.kisi

data class Gateway(
    val online: Boolean? = null,
    val enabled: Boolean? = null
)
