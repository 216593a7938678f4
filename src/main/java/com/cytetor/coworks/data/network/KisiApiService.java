/*
 * Retrofit interface declaring four calls on a remote API: sign in, list locks, list places, and
 * unlock a lock by id. Each call returns an RxJava Observable. The paths are relative, so the base
 * URL of the Retrofit instance decides the host.
 */
package com.cytetor.coworks.data.network;

import com.cytetor.coworks.data.models.api.kisi.KisiSignInResponse;
import com.cytetor.coworks.data.models.api.kisi.Lock;
import com.cytetor.coworks.data.models.api.kisi.Place;
import com.cytetor.coworks.data.models.api.kisi.UnlockResponse;
import com.cytetor.coworks.data.models.api.kisi.UserLoginWrapper;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface KisiApiService {

    @POST("users/sign_in")
    Observable<KisiSignInResponse> signInToKisi(
            @Body UserLoginWrapper userLoginWrapper
    );

    @GET("locks")
    Observable<List<Lock>> getLocks();

    /**
     * The int is placed into the path, so lockId 7 becomes the request locks/7/unlock.
     */
    @POST("locks/{lockId}/unlock")
    Observable<UnlockResponse> unlockLock(
            @Path("lockId") int lockId
    );

    @GET("places")
    Observable<List<Place>> getPlaces();
}
