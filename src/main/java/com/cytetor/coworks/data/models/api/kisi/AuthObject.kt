/*
 * Mutable model pairing a nullable email with a nullable secret.
 */
package com.cytetor.coworks.data.models.api.kisi

data class AuthObject(
  var email: String?,
  var secret: String?
)
