package com.cytetor.coworks.data.models.api.kisi

import com.cytetor.coworks.data.models.UserCredentials

/**
 * Builds the Kisi sign-in payload and reads the sign-in it answers with.
 */
class KisiJsonHelper {

    fun signInPayload(email: String, password: String) = UserLoginWrapper(UserCredentials(email, password))

    fun authObject(response: KisiSignInResponse) = AuthObject(response.email, response.secret)
}
