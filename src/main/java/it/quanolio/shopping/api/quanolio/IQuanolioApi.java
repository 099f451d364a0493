/*
 * Declares the Retrofit endpoints for sessions, guest accounts, organizations, shops, redemptions,
 * actions, conversations and runtime-addressed content lists. Several server routes appear more
 * than once. The sessions route takes email, Facebook or directory login bodies. Guests, actions,
 * verify and subscription updates each have two variants that differ in body or return type.
 * Methods returning Call are run by the caller through execute or enqueue, while the RxJava types
 * send the request only on subscription.
 */
package it.quanolio.shopping.api.quanolio;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import it.quanolio.shopping.api.model.auth.EmailLoginBundle;
import it.quanolio.shopping.api.model.auth.FacebookLoginBundle;
import it.quanolio.shopping.api.model.auth.Session;
import it.quanolio.shopping.api.model.auth.SignUpCredentials;
import it.quanolio.shopping.api.model.auth.VerifyRequestInput;
import it.quanolio.shopping.api.model.auth.VerifyRequestResponse;
import it.quanolio.shopping.api.model.conversation.Conversation;
import it.quanolio.shopping.api.model.conversation.Message;
import it.quanolio.shopping.api.model.conversation.MessagePostRequestBody;
import it.quanolio.shopping.api.model.guest.Action;
import it.quanolio.shopping.api.model.guest.Guest;
import it.quanolio.shopping.api.model.guest.Redemption;
import it.quanolio.shopping.api.model.rows.RowItem;
import it.quanolio.shopping.model.IdWrapper;
import it.quanolio.shopping.monitoring.Region;
import it.quanolio.shopping.sdk.models.Endpoint;
import it.quanolio.shopping.sdk.models.Movie;
import it.quanolio.shopping.sdk.models.Organization;
import it.quanolio.shopping.sdk.models.Shop;
import it.quanolio.shopping.sdk.models.ShopCategory;
import it.quanolio.shopping.ui.rows.types.rewards.list.model.RewardsListResponse;
import it.quanolio.shopping.ui.signup.activedirectory.ADSessionRequest;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface IQuanolioApi {
    @POST("sessions")
    Single<Session> loginEmail(@Body EmailLoginBundle emailBundle);

    @POST("sessions")
    Single<Session> loginFacebook(@Body FacebookLoginBundle fbBundle);

    @POST("sessions/logout")
    Completable logout();

    @DELETE("guests/me")
    Completable deleteGuest();

    @POST("guests")
    Single<Guest> createGuest(@Body SignUpCredentials signUpData);

    /**
     * Posts to the same route as createGuest but with no body, so the server receives no signup
     * data.
     */
    @POST("guests")
    Single<Guest> createAnonymousGuest();

    /**
     * The include list is part of the path string, so this fetch and updateGuestProperties both
     * ask for actions, redemptions, tier and vouchers to be embedded.
     */
    @GET("guests/me?include=actions,redemptions,tier,vouchers")
    Single<Guest> getCurrentGuest();

    /**
     * Takes a raw Map, so whatever keys the caller puts in it are serialized without any type
     * checking.
     */
    @PUT("guests/me?include=actions,redemptions,tier,vouchers")
    Single<Guest> updateGuestProperties(@Body Map options);

    @PUT("guests/{id}/relationships/subscriptions")
    Single<List<Shop>> guestsIdRelationshipsSubscriptionsPutSingle(@Path("id") Integer id, @Body List<IdWrapper> subscriptions);

    @PUT("guests/{id}/relationships/subscriptions")
    Call<List<Shop>> guestsIdRelationshipsSubscriptionsPut(@Path("id") Integer id, @Body List<IdWrapper> subscriptions);

    @GET("organizations")
    Single<List<Organization>> organizationsGetSingle(@Query("include") String include);

    @GET("shopcategories")
    Call<List<ShopCategory>> shopCategoriesGet(@Query("include") String include);

    @GET("shops")
    Call<List<Shop>> shopsGet(@Query("include") String include);

    @GET("redemptions")
    Call<List<Redemption>> redemptionsGet(@Query("include") String include);

    @GET("redemptions/{id}")
    Call<Redemption> redemptionsIdGet(@Path("id") Integer id, @Query("include") String include);

    /**
     * This variant sends a typed Action and is lazy; actionsPost below sends a raw Map and returns
     * a Call.
     */
    @POST("actions")
    Single<Action> actionsSingle(@Body Action action);

    @POST("actions")
    Call<Action> actionsPost(@Body Map body);

    @POST("verify")
    Call<VerifyRequestResponse> verifyPost(@Body VerifyRequestInput body);

    @POST("verify")
    Single<VerifyRequestResponse> verifyPostSingle(@Body VerifyRequestInput body);

    //Communications
    @GET("conversations")
    Observable<List<Conversation>> conversationsGet(@Query("include") String include);

    /**
     * The conversation id is a String, and Retrofit percent-encodes it into the path.
     */
    @GET("conversations/{conversationId}")
    Observable<Conversation> conversationGet(@Path("conversationId") String conversationId, @Query("include") String include);

    @POST("endpoints")
    Single<Endpoint> endpointPosts(@Body Endpoint endpoint);

    //ActiveDirectory
    @POST("sessions")
    Single<Session> postSession(@Body ADSessionRequest adSessionRequest);

    /**
     * Posts
     */
    @GET("posts/{id}.html")
    Single<ResponseBody> getPostHtml(@Path("id") int id);

    @GET("posts/{id}")
    Single<RowItem.Post> getPost(@Path("id") Integer postId, @Query("include") String include);

    @GET("shops/{id}")
    Single<Shop> getShop(@Path("id") Integer shopId, @Query("include") String include);

    @GET("films/{id}")
    Single<Movie> getFilm(@Path("id") Integer filmId);

    @GET
    Single<List<RowItem.ExtraShops>> getAllExtraPosts(@Url String url, @Query("include") String include);

    @GET
    Single<List<RowItem.Post>> getAllListPosts(@Url String url);

    @GET
    Single<List<Movie>> getAllListMovies(@Url String url);

    @GET
    Single<List<RowItem.Competition>> getAllListCompetitions(@Url String url);

    @GET
    Single<List<RowItem.Game>> getAllListGames(@Url String url);

    @GET
    Single<List<RowItem.Activity>> getAllListActivities(@Url String url);

    @GET
    Single<RewardsListResponse> getAllListRewards(@Url String url);

    /**
     * The beacons include is fixed in the path, so regions are always requested with their beacons
     * embedded.
     */
    @GET("regions?include=beacons")
    Single<List<Region>> getRegions();

    /**
     * As with the other Observable endpoints, the RxJava adapter emits the single posted Message
     * and then completes.
     */
    @POST("messages")
    Observable<Message> messagePost(@Body MessagePostRequestBody body);

    /**
     * Signing up for an activity returns a Guest rather than an activity, so callers get the
     * guest's state after the signup.
     */
    @POST("activities/signup/{id}")
    Single<Guest> signUpForActivity(@Path("id") Integer activityId);
}
