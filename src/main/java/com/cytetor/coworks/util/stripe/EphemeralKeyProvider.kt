package com.cytetor.coworks.util.stripe

import com.cytetor.coworks.data.network.CoworksApiService
import okhttp3.ResponseBody
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import javax.inject.Inject

/**
 * Asks the Coworks backend for a Stripe ephemeral key for the signed-in customer and reports the
 * raw JSON it answers with, or the error, to its ProgressListener.
 */
class EphemeralKeyProvider @Inject constructor(
        private val coworksApiService: CoworksApiService,
        private val progressListener: ProgressListener) {

    interface ProgressListener {
        fun onStringResponse(string: String)
    }

    fun createEphemeralKey(apiVersion: String): Subscription =
            coworksApiService.createEphemeralKey(mapOf("api_version" to apiVersion))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Subscriber<ResponseBody>() {
                        override fun onCompleted() {}

                        override fun onError(e: Throwable) {
                            progressListener.onStringResponse(e.message ?: e.toString())
                        }

                        override fun onNext(body: ResponseBody) {
                            progressListener.onStringResponse(body.use { it.string() })
                        }
                    })
}
