/*
 * Declares the Retrofit endpoints for consumer features: QR scans, demographics, games,
 * competitions, rewards, home rows, shops and mall selection. Each method returns an RxJava 2
 * type, so no request is sent until the caller subscribes. Paths are relative and resolve against
 * the base URL of the Retrofit instance that creates the proxy. Map and model bodies are
 * serialized by that instance's converter.
 */
package it.quanolio.shopping.api.quanolio;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import it.quanolio.shopping.api.model.PointExpiry;
import it.quanolio.shopping.api.model.RequestChangeEmail;
import it.quanolio.shopping.api.model.action.ActionResponse;
import it.quanolio.shopping.api.model.action.DDUpdateItemResponse;
import it.quanolio.shopping.api.model.conversation.Conversation;
import it.quanolio.shopping.api.model.demographics.DynamicField;
import it.quanolio.shopping.api.model.game.GameOverData;
import it.quanolio.shopping.api.model.game.StartGameResponse;
import it.quanolio.shopping.api.model.guest.Guest;
import it.quanolio.shopping.api.model.guest.RedemptionActive;
import it.quanolio.shopping.api.model.guest.RedemptionsPostResponse;
import it.quanolio.shopping.api.model.mall.MallSwitchResponse;
import it.quanolio.shopping.api.model.parking.ParkingInfo;
import it.quanolio.shopping.api.model.rows.Row;
import it.quanolio.shopping.api.model.rows.RowItem;
import it.quanolio.shopping.domain.reward.model.RedemptionRequestBody;
import it.quanolio.shopping.factory.strategies.ProfileDeleteText;
import it.quanolio.shopping.model.OpeningHoursModel;
import it.quanolio.shopping.sdk.models.Organization;
import it.quanolio.shopping.sdk.models.ReservePostRequestBody;
import it.quanolio.shopping.sdk.models.Shop;
import it.quanolio.shopping.ui.appIntro.followcategory.LogSubscriptionsRequest;
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger;
import it.quanolio.shopping.ui.qr.scanner.QRCheckInRequest;
import it.quanolio.shopping.ui.tiers.model.TierData;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ConsumerApi {

    @POST("scan")
    Single<ActionResponse> attemptQRCheckIn(@Body QRCheckInRequest control);

    @GET("hours")
    Single<List<OpeningHoursModel>> getOpeningHours();

    @GET("demographics")
    Single<List<DynamicField>> getDynamicDemographics();

    /**
     * Sends a key-to-value map and gets back the full list of dynamic fields, unlike
     * updateSingleDemographics, which returns its own response type.
     */
    @PUT("demographics")
    Single<List<DynamicField>> setDynamicDemographics(@Body Map<String, String> map);

    @PUT("demographics-item")
    Single<DDUpdateItemResponse> updateSingleDemographics(@Body Map<String, String> map);

    /**
     * Completable discards any response body, so callers learn only whether the call succeeded or
     * failed.
     */
    @POST("consent")
    Completable sendConsent();

    /**
     * Typed as Kotlin Unit, so callers get no data back, only completion or an error.
     */
    @POST("profile-archive")
    Single<Unit> profileArchive();

    /**
     * Ids here are boxed Integers, and Retrofit throws IllegalArgumentException when a path value
     * is null, so callers must pass a real id.
     */
    @GET("games/{id}")
    Single<RowItem.Game> getGame(@Path("id") Integer gameId);

    @POST("game/start/{id}")
    Single<StartGameResponse> startGame(@Path("id") Integer gameId);

    /**
     * The attempt id is a String and is percent-encoded into the path, unlike the encoded row
     * paths further down.
     */
    @GET("game/attempt/{id}")
    Single<GameOverData> getGameAttempt(@Path("id") String attemptId);

    @GET("competitions/{id}")
    Single<RowItem.Competition> getCompetition(@Path("id") Integer competitionId);

    @POST("competitions/participate")
    Single<Guest> participateCompetition(@Body Map<String, Integer> map);

    @GET("activities/{id}")
    Single<RowItem.Activity> getActivity(@Path("id") Integer activityID);

    @GET("prizes/{id}")
    Single<RowItem.Reward> getReward(@Path("id") Integer prizeId);

    @GET("point-expiry")
    Single<List<PointExpiry>> getPointsExpiry();

    @GET("tiers")
    Single<List<TierData>> getTiers();

    @GET("redemptions/active")
    Single<List<RedemptionActive>> activeRedemptions();

    @POST("redemptions")
    Single<RedemptionsPostResponse> redemptionsPost(@Body RedemptionRequestBody body);

    @GET("parking-info")
    Single<ParkingInfo> parkingInfo();

    @POST("vouchers/redeem")
    Single<Guest> redeemVoucher(@Body Map<String, String> body);

    /**
     * With encoded = true, Retrofit inserts rowsIds without percent-encoding, so any separators or
     * slashes the caller puts in the string reach the server unchanged; any other reserved
     * characters must already be encoded by the caller.
     */
    @GET("rows/content/{ids}")
    Single<List<Row>> getHomeRows(@Path(value = "ids", encoded = true) String rowsIds);

    /**
     * Both segments are also inserted unencoded, so location and id must already be URL-safe.
     */
    @GET("rows/{location}/{id}")
    Single<List<Row>> getInitialHomeRows(@Path(value = "location", encoded = true) String location, @Path(value = "id", encoded = true) String id);

    @GET("action-triggers")
    Single<List<ActionTrigger>> actionTriggersGet();

    @GET("action-triggers/with-codes")
    Single<List<ActionTrigger>> actionTriggersWithCodes();

    /**
     * Integer maps such as this one are serialized as plain JSON objects, with the keys the caller
     * chose as field names.
     */
    @POST("visit")
    Single<ActionResponse> visit(@Body Map<String, Integer> body);

    @POST("follow-shop")
    Single<ActionResponse> followShops(@Body Map<String, List<Integer>> body);

    @GET("shops/active/{row_id}")
    Single<List<it.quanolio.shopping.sdk.models.Shop>> getActiveShops(@Path("row_id") String row_id);

    @GET("malls")
    Single<List<Organization>> mallsGet();

    /**
     * The include query is fixed in the path string, so every mall switch asks the server to embed
     * the organization with its shops and their categories.
     */
    @POST("malls/switch?include=organization.shops.shopcategories")
    Single<MallSwitchResponse> selectMall(@Body Map<String, Integer> body);

    /**
     * Returns an Observable rather than a Single; with the RxJava adapter, each call emits one
     * Conversation and then completes.
     */
    @POST("conversations")
    Observable<Conversation> reserveItemPost(@Body ReservePostRequestBody body);

    @GET("profile-delete-text")
    Single<ProfileDeleteText> getProfileDeleteText();

    @POST("follow-categories")
    Single<Unit> followCategories(@Body LogSubscriptionsRequest requestBody);

    /**
     * oldGuestId is a primitive int, so unlike the boxed ids elsewhere it can never be null.
     */
    @POST("convert/{old_guest_id}")
    Single<List<String>> convertUser(@Path("old_guest_id") int oldGuestId);

    /**
     * Both email-change steps post the same RequestChangeEmail type: this request step returns
     * nothing, while confirmEmailChange returns a Guest.
     */
    @POST("email-request-change")
    Single<Unit> requestEmailChange(@Body RequestChangeEmail request);

    @POST("email-change")
    Single<Guest> confirmEmailChange(@Body RequestChangeEmail request);
}
