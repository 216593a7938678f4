/*
 * Relays user values, which may be null, from any broadcaster to whoever is listening, through one
 * shared subject.
 */
package com.cytetor.coworks.data.pipelines

import com.cytetor.coworks.data.models.api.coworks.UserThicck
import rx.Observable
import rx.subjects.PublishSubject
import timber.log.Timber

class AuthorizationPipeline() {
    /**
     * A publish subject keeps no history, so a listener that subscribes late misses users
     * broadcast before it subscribed.
     */
    private val subject: PublishSubject<UserThicck?> = PublishSubject.create()
    fun broadcastUser(user: UserThicck?, fromClass: String){
        Timber.d("User broadcasted from class: %s", fromClass)
        subject.onNext(user)
    }

    fun listenForUser(): Observable<UserThicck?> {
        return subject
    }
}
