/*
 * Relays context change objects from any broadcaster to current listeners through one shared
 * subject, logging the name of the sending class each time.
 */
package com.cytetor.coworks.data.pipelines

import com.cytetor.coworks.data.models.ContextPipelineObject
import rx.Observable
import rx.subjects.PublishSubject
import timber.log.Timber

class ContextPipeline {
    private val subject: PublishSubject<ContextPipelineObject> = PublishSubject.create()
    fun broadcastContextChange(contextObject: ContextPipelineObject?, fromClass: String){
        Timber.d("contextObject broadcasted from class: %s", fromClass)
        subject.onNext(contextObject)
    }

    /**
     * Returns the subject typed as an Observable, so callers get the subscribe side rather than
     * onNext.
     */
    fun listenForContextChange(): Observable<ContextPipelineObject> {
        return subject
    }
}
