/*
 * Lets JavaScript turn card or bank account details into Stripe token ids. Each @ReactMethod
 * builds a Stripe client from the current activity's application context and the app's API key,
 * then sends the card or bank params. It settles the caller's Promise with the token id, or
 * rejects it with an error. Errors thrown while setting up the request are rejected in the catch
 * block, and request errors arrive through the callback. getName sets the name JavaScript uses to
 * find the module.
 */
package com.cytetor.coworks.ui.activities.ReactNative.Settings

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.cytetor.coworks.data.core.BaseApplication
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.BankAccountTokenParams
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token
import timber.log.Timber

class PaymentMethodTokenModule internal constructor (context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    /**
     * Values returned here appear as read-only constants on the module object in JavaScript.
     */
    override fun getConstants(): Map<String, Any> {
        val constants: MutableMap<String, Any> = HashMap()

        constants["message"] = "Hello from native code"


        return constants

    }

    @ReactMethod
    private fun createCardToken(number: String, expiryMonth: Int, expiryYear: Int, cvc: String, stripeAccountId: String?, promise: Promise) {

        try {
            // If no activity is attached, the !! throws and the catch rejects the promise, so
            // JavaScript still gets an answer.
            val stripe = Stripe(currentActivity!!.applicationContext, BaseApplication.STRIPE_API_KEY)
            val cardParams = CardParams(number, expiryMonth, expiryYear, cvc)
            stripe.createCardToken(
                    cardParams,
                    null,
                    stripeAccountId,
                    object : ApiResultCallback<Token> {
                        override fun onError(error: Exception) {
                            Timber.e("Token error", error.message)
                            promise.reject("TOKEN_ERROR", error.message)
                        }

                        override fun onSuccess(token: Token) {
                            Timber.i("TOKEN!!", token.id)
                            promise.resolve(token.id)
                        }

                    }
            )

        } catch (e: Exception) {
            promise.reject(e)
        }
    }

    @ReactMethod
    private fun createBankToken(number: String, routingNumber: String, accountHolderName: String, accountType: String?, currency: String, countryCode: String, stripeAccountId: String?, promise: Promise) {

        try {
            val stripe = Stripe(currentActivity!!.applicationContext, BaseApplication.STRIPE_API_KEY)
            // Only the exact string "Company" picks the company type; null, "company" or any other
            // value stays Individual.
            var stripeAccountType = BankAccountTokenParams.Type.Individual
            if (accountType == "Company") stripeAccountType = BankAccountTokenParams.Type.Company
            val bankAccountTokenParams = BankAccountTokenParams(countryCode, currency, number, stripeAccountType, accountHolderName, routingNumber)
            stripe.createBankAccountToken(
                    bankAccountTokenParams,
                    null,
                    stripeAccountId,
                    object : ApiResultCallback<Token> {
                        override fun onError(error: Exception) {
                            Timber.e("Token error", error.message)
                            promise.reject("TOKEN_ERROR", error.message)

                        }

                        override fun onSuccess(token: Token) {
                            Timber.i("TOKEN!!", token.id)
                            promise.resolve(token.id)
                        }

                    }
            )

        } catch (e: Exception) {
            promise.reject(e)
        }
    }

    /**
     * JavaScript reaches this module as NativeModules.PaymentMethodTokenModule, so renaming it
     * here breaks callers.
     */
    override fun getName(): String {
        return "PaymentMethodTokenModule"
    }

}
