/*
 * Retrofit declaration of the app's HTTP endpoints, grouped into auth, forms, resources, users,
 * teams, billing, bookings and events. Each method returns an RxJava 1 Observable. The request is
 * sent only when something subscribes, and each new subscription sends it again. Paths are
 * relative, so they resolve against the base URL of whatever Retrofit instance builds the service.
 * Three methods wrap their result in Response, which passes the status code and headers to the
 * caller and delivers non-2xx replies as values. Every other method gets only the parsed body, and
 * a non-2xx reply comes through onError as an HttpException. Nearly all inputs travel as query
 * parameters, even on POST and PUT.
 */
package com.cytetor.coworks.data.network;

import com.cytetor.coworks.data.models.UserCredentials;
import com.cytetor.coworks.data.models.api.coworks.DeleteBookingResponse;
import com.cytetor.coworks.data.models.api.coworks.ForgotPasswordResponse;
import com.cytetor.coworks.data.models.api.coworks.GetBookingResponse;
import com.cytetor.coworks.data.models.api.coworks.GetCampusResourcesResponse;
import com.cytetor.coworks.data.models.api.coworks.GetCommunityResponse;
import com.cytetor.coworks.data.models.api.coworks.GetEventResponse;
import com.cytetor.coworks.data.models.api.coworks.GetMyBookingsResponse;
import com.cytetor.coworks.data.models.api.coworks.GetResourceTagsResponse;
import com.cytetor.coworks.data.models.api.coworks.GetResourcesByTagResponse;
import com.cytetor.coworks.data.models.api.coworks.GetRoomCapacityStatusResponse;
import com.cytetor.coworks.data.models.api.coworks.GetRoomsAtCampusResponse;
import com.cytetor.coworks.data.models.api.coworks.GetTeamResponse;
import com.cytetor.coworks.data.models.api.coworks.GetTeamsResponse;
import com.cytetor.coworks.data.models.api.coworks.ListEventsResponse;
import com.cytetor.coworks.data.models.api.coworks.LoginResponse;
import com.cytetor.coworks.data.models.api.coworks.MembersResponse;
import com.cytetor.coworks.data.models.api.coworks.PostFormResponse;
import com.cytetor.coworks.data.models.api.coworks.ResourcesItem;
import com.cytetor.coworks.data.models.api.coworks.SlidesItem;
import com.cytetor.coworks.data.models.api.coworks.TeamMembersResponse;
import com.cytetor.coworks.data.models.api.coworks.UserResponse;
import com.cytetor.coworks.data.models.api.coworks.ValidateTokenResponse;
import com.cytetor.coworks.data.models.api.stripe.Invoice.GetInvoicesResponse;
import com.cytetor.coworks.data.models.api.stripe.Subscription.UpdateSubscriptionResponse;
import com.cytetor.coworks.data.models.api.stripe.response.CustomerResponse;
import com.cytetor.coworks.data.models.api.stripe.response.DeleteCardResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface CoworksApiService {

    /*
    Authorization Requests
     */
    @POST("auth/sign_in")
    Observable<Response<LoginResponse>> loginWithUsernamePassword(@Body UserCredentials user);

    /**
     * Takes no arguments, so the request carries only what the client adds to every call. The
     * Response wrapper lets a rejected token show up as a status code, not as an error.
     */
    @GET("auth/validate_token")
    Observable<Response<ValidateTokenResponse>> validateToken();


    /*
    Form Requests
     */
    @POST("resources/{resourceId}/send_form_response")
    Observable<PostFormResponse> sendFormResponse(@Path("resourceId") int resourceId,
                                                    @Query("message") String message,
                                                    @Query("user_id") int userId,
                                                    @Query("campus_id") int campusId);


    /*
    Special Requests
     */
    @GET("campuses/{campusId}/resources")
    Observable<GetCampusResourcesResponse> getResourcesAtCampus(@Path("campusId") int campusId);

    /**
     * Both ids are placed into path segments, and the reply is parsed straight into a list of
     * SlidesItem, not a wrapper object.
     */
    @GET("campuses/{campusId}/slides/{resourceId}")
    Observable<List<SlidesItem>> getSlidesForResource(@Path("campusId") int campusId, @Path("resourceId") int resourceId);

    /**
     * Fetches one slide by id. A non-2xx reply reaches onError, not onNext.
     */
    @GET("slides/{slideId}")
    Observable<SlidesItem> getSlide(@Path("slideId") int slideId);

    /**
     * Fetches one resource and parses the body directly as a ResourcesItem.
     */
    @GET("resources/{resourceId}")
    Observable<ResourcesItem> getResource(@Path("resourceId") int resourceId);


    /*
    User Requests
    */
    @PUT("users/{userId}")
    Observable<UserResponse> updateUser(@Path("userId") int userId,
                                        @Query("campus_id") int campusId,
                                        @Query("first_name") String firstName,
                                        @Query("last_name") String lastName,
                                        @Query("title") String title,
                                        @Query("bio") String bio,
                                        @Query("phone") String phone,
                                        @Query("email") String email);

    /**
     * Calls the same PUT users/{userId} endpoint as updateUser but sends only community, campus
     * and the preferences string. The string is URL-encoded by Retrofit and not changed otherwise,
     * and a null value leaves the parameter out.
     */
    @PUT("users/{userId}")
    Observable<UserResponse> updateUserProfilePreferences(@Path("userId") int userId,
                                                          @Query("community_id") int communityId,
                                                          @Query("campus_id") int campusId,
                                                          @Query("profile_preferences") String profilePreferences);

    /**
     * The email travels in the query string of a GET. The Response wrapper lets the caller read
     * the reply's status code and headers even on a non-2xx reply.
     */
    @GET("users/forgot_password")
    Observable<Response<ForgotPasswordResponse>> resetPassword(@Query("email") String email);

    /**
     * The user id is sent under the query key "id", not "user_id" as in other calls.
     */
    @GET("users/get_my_team_at_community")
    Observable<GetTeamResponse> getMyTeamInCommunity(@Query("id") int userId,
                                                     @Query("community_id") int communityId);

    /**
     * Page size and page number are Strings, so a null leaves that parameter out of the URL and
     * the caller must pass digits as text, such as "20" and "1".
     */
    @GET("teams/{teamId}/members")
    Observable<TeamMembersResponse> getTeamMembers(@Path("teamId") int teamId,
                                                   @Query("campus_id") int campusId,
                                                   @Query("per_page") String perPage,
                                                   @Query("page") String page);

    /**
     * Paging works as in getTeamMembers. A null searchString sends no search_string key at all.
     */
    @GET("campuses/{campusId}/members")
    Observable<MembersResponse> getMembersAtCampus(@Path("campusId") int campusId,
                                                   @Query("per_page") String perPage,
                                                   @Query("page") String page,
                                                   @Query("search_string") String searchString);

    @Multipart
    @PUT("users/{userId}")
    Observable<UserResponse>saveProfilePhoto(@Path("userId") int userId,
                                             @Part MultipartBody.Part part,
                                             @Query("campus_id") int campusId);

    /**
     * Another PUT to users/{userId} that sends only campus_id and device_id. A null deviceId
     * leaves the device_id parameter out of the URL.
     */
    @PUT("users/{userId}")
    Observable<UserResponse>updateDeviceId(@Path("userId") int userId,
                                           @Query("campus_id") int campusId,
                                           @Query("device_id") String deviceId);


    /*
    Team Requests
     */
    @POST("billing/get_customer_by_id")
    Observable<CustomerResponse> getStripeCustomer(@Query("stripe_customer_id") String stripeCustomerId,
                                                   @Query("stripe_account_id") String stripeAccountId);

    /**
     * Fetches one team by id; the reply is parsed with the same type that getMyTeamInCommunity
     * uses.
     */
    @GET("teams/{teamId}")
    Observable<GetTeamResponse> getTeam(@Path("teamId") int teamId);

    /**
     * Paging and search follow getMembersAtCampus: Strings, with null meaning the parameter is
     * left out.
     */
    @GET("campuses/{campusId}/teams")
    Observable<GetTeamsResponse> getTeamsAtCampus(@Path("campusId") int campusId,
                                                 @Query("per_page") String perPage,
                                                 @Query("page") String page,
                                                 @Query("search_string") String searchString);

    /**
     * Looks up a community by id. The id goes in the query string, not in the path.
     */
    @GET("coworks_communities/public_community_profile")
    Observable<GetCommunityResponse> getPublicCommunity(@Query("community_id") int communityId);

    /**
     * Same multipart pattern as saveProfilePhoto, but for teams/{teamId}. The part must name
     * itself, and campus_id stays in the query.
     */
    @Multipart
    @PUT("teams/{teamId}")
    Observable<GetTeamResponse>saveTeamPhoto(@Path("teamId") int teamId,
                                             @Part MultipartBody.Part part,
                                             @Query("campus_id") int campusId);

    /**
     * Five team fields go as separate query parameters. Any of them passed as null is left out of
     * the URL, and the rest are URL-encoded as given.
     */
    @PUT("teams/{teamId}")
    Observable<GetTeamResponse> updateTeam(@Path("teamId") int teamId,
                                           @Query("campus_id") int campusId,
                                           @Query("name") String teamName,
                                           @Query("description") String teamDescription,
                                           @Query("email") String teamEmail,
                                           @Query("website") String webSite,
                                           @Query("phone") String phone);


    /*
    Billing Requests
     */
    @POST("billing/update_subscription")
    Observable<UpdateSubscriptionResponse> updateSubscription(@Query("stripe_customer_id") String stripeCustomerId,
                                                              @Query("stripe_account_id") String stripeAccountId,
                                                              @Query("subscription_id") String subscriptionId,
                                                              @Query("billing_type") String billingType);

    /**
     * Although this is a POST, both ids go in the query string and no body is declared.
     */
    @POST("billing/list_invoices")
    Observable<GetInvoicesResponse> getStripeInvoices(@Query("stripe_customer_id") String stripeCustomerId,
                                                      @Query("stripe_account_id") String stripeAccountId);

    /**
     * The card token is sent as a query parameter of a POST. The reply is parsed as the same
     * CustomerResponse that getStripeCustomer returns.
     */
    @POST("billing/add_card_token")
    Observable<CustomerResponse> addCardTokenToStripeCustomer(
            @Query("stripe_customer_id") String stripeCustomerId,
            @Query("stripe_account_id") String stripeAccountId,
            @Query("card_token") String cardToken);

    /**
     * Sends the customer, account and source ids as query parameters. The reply is parsed as a
     * DeleteCardResponse.
     */
    @POST("billing/delete_card")
    Observable<DeleteCardResponse> deleteUserCard(@Query("stripe_customer_id") String stripeCustomerId,
                                                  @Query("stripe_account_id") String stripeAccountId,
                                                  @Query("source_id") String sourceId);

    /**
     * Each map entry becomes one form-encoded field of the body. Retrofit throws
     * IllegalArgumentException if any key or value is null. The reply is the raw ResponseBody, so
     * the subscriber must read and close it.
     */
    @FormUrlEncoded
    @POST("stripe/ephemeral_keys")
    Observable<ResponseBody> createEphemeralKey(@FieldMap Map<String, String> params);


    /*
    Room Booking Requests
     */
    @GET("rooms/capacity_status")
    Observable<GetRoomCapacityStatusResponse> getRoomCapacityStatus(@Query("campus_id") int campusId,
                                                                    @Query("type") String type);

    /**
     * Same path, verb and reply type as getBooking, so the two calls reach the same endpoint.
     */
    @GET("bookings/{eventId}")
    Observable<GetBookingResponse>getEvent(@Path("eventId") int eventId);

    /**
     * Fetches one booking by id from bookings/{bookingId}.
     */
    @GET("bookings/{bookingId}")
    Observable<GetBookingResponse>getBooking(@Path("bookingId") int bookingId);

    /**
     * fromDate is passed as text without any checks, so the caller must format it the way the
     * server expects.
     */
    @GET("campuses/{campusId}/bookings")
    Observable<GetMyBookingsResponse> getMyBookings(@Path("campusId") int campusId,
                                                    @Query("from_date") String fromDate,
                                                    @Query("user_id") int userId);

    /**
     * Creates a booking. All inputs, including the start and end times, go as query parameters of
     * the POST, and the time strings are sent as given. A null name or client type is left out of
     * the URL.
     */
    @POST("bookings")
    Observable<GetBookingResponse> bookRoom(
            @Query("user_id") int userId,
            @Query("room_id") int roomId,
            @Query("campus_id") int campusId,
            @Query("start_time") String start_time,
            @Query("end_time") String end_time,
            @Query("name") String name,
            @Query("booked_by_client_type") String bookedByClientType);

    /**
     * DELETE with the booking id in the path. The reply is parsed as a DeleteBookingResponse.
     */
    @DELETE("bookings/{bookingId}")
    Observable<DeleteBookingResponse> cancelBooking(@Path("bookingId") int bookingId);

    /**
     * The eventsOnly argument is sent under the query key "types". Each String parameter is left
     * out when null.
     */
    @GET("campuses/{campusId}/rooms")
    Observable<GetRoomsAtCampusResponse>getRoomsAtCampus(@Path("campusId") int campusId,
                                                         @Query("types") String eventsOnly,
                                                         @Query("from_date") String fromDate,
                                                         @Query("to_date") String toDate,
                                                         @Query("per_page") String perPage,
                                                         @Query("page") String page);

    /**
     * Lists the tags for a campus, with the campus id in the path.
     */
    @GET("campuses/{campusId}/resource_tags")
    Observable<GetResourceTagsResponse>getResourceTags(@Path("campusId")int campusId);

    /**
     * The tag id goes in the query string, not in the path.
     */
    @GET("resources/get_by_tag")
    Observable<GetResourcesByTagResponse>getResourcesByTag(@Query("tag_id")int tagId);


    /*
    Event Requests
    */
    @GET("communities/{communityId}/events")
    Observable<ListEventsResponse> getEventsAtCommunity(@Path("communityId") int communityId,
                                                        @Query("from_date") String fromDate,
                                                        @Query("per_page") String page,
                                                        @Query("page") String perPage);


    /**
     * The booking id goes in the path and the joining user in the query string. The reply is a
     * single GetEventResponse.
     */
    @POST("bookings/{bookingId}/join")
    Observable<GetEventResponse> joinEvent(@Path("bookingId") int bookingId,
                                            @Query("user_id") int userId);

    /**
     * Uses the same communities/{communityId}/events endpoint as the community event list and adds
     * user_id. Here each parameter is sent under the key that matches its own name.
     */
    @GET("communities/{communityId}/events")
    Observable<ListEventsResponse> getMyEvents(@Path("communityId") int communityId,
                                                @Query("from_date") String fromDate,
                                                @Query("user_id") int userId,
                                                @Query("per_page") String perPage,
                                                @Query("page") String page);


    /**
     * Mirrors joinEvent, with the same path shape, parameters and reply type, but ends in /unjoin.
     */
    @POST("bookings/{bookingId}/unjoin")
    Observable<GetEventResponse> unjoinEvent(@Path("bookingId") int bookingId,
                                              @Query("user_id") int userId);


}
