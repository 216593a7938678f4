/*
 * An OkHttp interceptor that adds headers to every outgoing request: the signed-in user's
 * credentials, fixed client identification values and, except on sign-in calls, the ids of the
 * current community and campus. Credentials come in through setAuthObject. The community and
 * campus are kept up to date by a subscription to the context pipeline, opened in the constructor,
 * whose updates arrive on the Android main thread. A 401 response makes the interceptor broadcast
 * a null user on the authorization pipeline, tagged with its own class name, before handing the
 * response back unchanged.
 */
package com.cytetor.coworks.data.network;

import com.cytetor.coworks.data.models.ContextPipelineObject;
import com.cytetor.coworks.data.models.api.coworks.AuthObject;
import com.cytetor.coworks.data.models.api.coworks.CampusesItem;
import com.cytetor.coworks.data.models.api.coworks.CommunitiesItem;
import com.cytetor.coworks.data.pipelines.AuthorizationPipeline;
import com.cytetor.coworks.data.pipelines.ContextPipeline;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Singleton
public class CoworksServiceInterceptor implements Interceptor {

    /**
     * Assigned once in the constructor from the context pipeline subscription.
     */
    private Subscription contextSubscription;
    /**
     * Null until setAuthObject is called; while it stays null, requests carry no credential
     * headers.
     */
    private AuthObject authObject;
    /**
     * Either of these may be null, and then the matching Active-*-Id header is left out.
     */
    private CommunitiesItem activeCommunity;
    private CampusesItem activeCampus;

    /**
     * Used only to report a 401 response, by broadcasting a null user.
     */
    private final AuthorizationPipeline userPipeline;
    private final ContextPipeline contextPipeline;
    @Inject
    public CoworksServiceInterceptor(final AuthorizationPipeline userPipeline,
                                     final ContextPipeline contextPipeline) {
        this.userPipeline = userPipeline;
        this.contextPipeline = contextPipeline;
        // Subscribing in the constructor means context changes are tracked from the moment the
        // interceptor exists, before it has handled any request.
        listenToContextPipeline();
    }

    public AuthObject getAuthObject() {
        return authObject;
    }

    public void setAuthObject(AuthObject authObject) {
        this.authObject = authObject;
    }

    public void setActiveCommunity(CommunitiesItem community) {
        activeCommunity = community;
    }

    public void setActiveCampus(CampusesItem campus) {
        activeCampus = campus;
    }

    /**
     * Work is subscribed on the io scheduler and delivered on the main thread. Each onNext
     * overwrites both community and campus, so a context object with a null campus clears a campus
     * that was set earlier.
     */
    private void listenToContextPipeline() {
        contextSubscription = contextPipeline.listenForContextChange()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContextPipelineObject>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; under RxJava an onError ends the subscription,
                        // so no further context changes reach this interceptor after it.
                        Timber.e(e);
                    }

                    @Override
                    public void onNext(ContextPipelineObject contextPipelineObject) {
                        Timber.i("contextPipelineObject: onNext: called");
                        setActiveCommunity(contextPipelineObject.getNewCommunity());
                        setActiveCampus(contextPipelineObject.getNewCampus());
                    }
                });
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Builds a modified copy of the request; the original request is left as it is and only
        // the copy is sent on.
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();

        // Token, client and uid are taken from the same AuthObject, so all three headers are added
        // together or none of them is.
        if (authObject != null) {
            builder.addHeader("Access-Token", authObject.getToken());
            builder.addHeader("Client", authObject.getClient());
            builder.addHeader("Uid", authObject.getUid());
        }

        // These three headers are added on every request, whether or not a user is signed in; the
        // build value is turned into the string "110".
        builder.addHeader("Client-Type", "android");
        builder.addHeader("Client-Version", "1.36.0");
        builder.addHeader("Client-Build-Version", Integer.toString(110));

        // If we are not logging in, check if we have context set, and add the header with the
        // context information
        boolean isSigningIn = originalRequest.url().url().toString().contains("/auth/sign_in");
        if (!isSigningIn) {
            if (activeCommunity != null) {
                builder.addHeader("Active-Community-Id", Integer.toString(activeCommunity.getId()));
            }
            if (activeCampus != null) {
                builder.addHeader("Active-Campus-Id", Integer.toString(activeCampus.getId()));
            }
        }

        Request newRequest = builder.build();
        Response response = chain.proceed(newRequest);

        // A 401 tells listeners on the authorization pipeline that there is no valid user. The
        // response is still returned, so the caller sees the 401 as well.
        if (response.code() == 401) {
            userPipeline.broadcastUser(null, getClass().getSimpleName());
        }

        return response;
    }
}
