/*
 * Nests credentials under a field named user; with no SerializedName, Gson uses that field name.
 */
package com.cytetor.coworks.data.models.api.kisi

import com.cytetor.coworks.data.models.UserCredentials

class UserLoginWrapper (
	val user: UserCredentials
)
