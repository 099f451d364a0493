/*
 * Records analytics events for user actions and screen views. Each public method builds an
 * AnalyticsEvent, mostly through EventFactory, and passes it to saveEvent, which writes it to the
 * calling thread's event Realm; single events are also forwarded to the aggregate tracker. Start
 * methods only hand data to EventFactory and store nothing, while the matching stop method gets
 * the finished event back from EventFactory and saves it, so starts and stops are meant to be
 * called in pairs. Stored events wait in Realm until sendAllEvents posts them in one request, and
 * they are deleted only after a successful response. Storing and sending are both skipped when
 * data collection is disabled or the application context is not a QuanolioApplication.
 */
package it.quanolio.shopping.util.events.model;

import android.content.Context;
import android.text.TextUtils;

import org.koin.java.KoinJavaComponent;

import io.realm.OrderedRealmCollectionSnapshot;
import io.realm.Realm;

import it.quanolio.shopping.QuanolioApplication;
import it.quanolio.shopping.api.model.rows.Row;
import it.quanolio.shopping.api.model.rows.RowItem;
import it.quanolio.shopping.api.model.rows.RowType;
import it.quanolio.shopping.api.search.model.SearchResultType;
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager;
import it.quanolio.shopping.factory.strategies.push.PushMessageIds;
import it.quanolio.shopping.factory.strategies.tracking.IAggregateTracker;
import it.quanolio.shopping.monitoring.beacon.BeaconModel;
import it.quanolio.shopping.sdk.models.Shop;
import it.quanolio.shopping.sdk.models.ShopCategory;
import it.quanolio.shopping.sdk.models.ShopCategoryExtKt;
import it.quanolio.shopping.ui.base.detailsnav.NavDirection;
import it.quanolio.shopping.ui.home.movies.common.DateButtonModel;
import it.quanolio.shopping.ui.home.movies.common.MovieItem;
import it.quanolio.shopping.ui.posts.reservations.models.PostScreenBundle;
import it.quanolio.shopping.ui.rows.common.RowSeeAllScreen;
import it.quanolio.shopping.ui.rows.common.ShopPostsScreen;
import it.quanolio.shopping.ui.rows.common.VerticalListScreen;
import it.quanolio.shopping.ui.vouchers.details.VoucherDetails;
import it.quanolio.shopping.util.Constants;
import it.quanolio.shopping.util.SharedPrefs;
import it.quanolio.shopping.util.events.AnalyticsEvent;
import it.quanolio.shopping.util.events.api.EventQueuedResponse;
import it.quanolio.shopping.util.events.api.IEventsApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Lazy;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Has only static methods and a single static field, so every call goes straight through to
 * EventFactory, Realm and the tracker without instance state.
 */
public class Events {
    /**
     * Koin resolves this the first time getValue is called, which happens only in the single-event
     * saveEvent; list saves never touch it, so a missing binding shows up only when a single event
     * is saved.
     */
    private static final Lazy<IAggregateTracker> aggregateTracker = KoinJavaComponent.inject(IAggregateTracker.class);

    public static void appStart() {
        saveEvent(EventFactory.typeEvent(AnalyticsEvent.TypeEnum.APP_START));
    }

    public static void activitySignUpClick(int activityId) {
        saveEvent(EventFactory.activitySignUpClick(activityId));
    }

    public static void clickReserveItemButton(PostScreenBundle bundle) {
        saveEvent(EventFactory.clickReserveItemButton(bundle));
    }

    public static void clickReserveItemBanner(PostScreenBundle bundle) {
        saveEvent(EventFactory.clickReserveItemBanner(bundle));
    }

    public static void showReservationIntroList() {
        saveEvent(EventFactory.typeEvent(AnalyticsEvent.TypeEnum.SHOW_RESERVATIONS_INTRO_LIST));
    }

    public static void showReservationIntroOnBoarding() {
        saveEvent(EventFactory.typeEvent(AnalyticsEvent.TypeEnum.SHOW_RESERVATIONS_INTRO_ONBOARDING));
    }

    public static void categoriesSubscribed(String ids) {
        saveEvent(EventFactory.categoriesSubscribed(ids));
    }

    public static void canceledRedemption(RowItem.Reward reward) {
        saveEvent(EventFactory.canceledRedemption(reward));
    }

    public static void clickedFollowMoreShops() {
        saveEvent(EventFactory.clickedFollowMoreShops());
    }

    public static void filteredShops() {
        // Built with the plain constructor plus setGlobalInformation instead of typeEvent, then
        // filled with the category filters currently saved in SharedPrefs.
        AnalyticsEvent event = new AnalyticsEvent().type(AnalyticsEvent.TypeEnum.FILTERED_SHOPS);
        EventFactory.setGlobalInformation(event);
        // Falls back to an empty set when no filters are stored, which joins to an empty
        // categories string. The ids come out in the set's iteration order, which a Set does not
        // fix, so a set holding 3 and 8 may give "3,8" or "8,3".
        Set<String> set = SharedPrefs.getStringSet(SharedPrefs.Key.Filters, new HashSet<>());
        String categoryIds = TextUtils.join(",", set);
        event.setCategories(categoryIds);
        saveEvent(event);
    }

    public static void savedInboxSettings(List<AnalyticsEvent.EventLogInboxFilter> filters) {
        saveEvent(EventFactory.savedInboxSettings(filters));
    }

    public static void demographicsDoItLaterEvent() {
        saveEvent(EventFactory.demographicsDoItLaterEvent());
    }

    public static void demographicsSkipQuestionEvent(String questionId) {
        saveEvent(EventFactory.demographicsSkipQuestionEvent(questionId));
    }

    public static void demographicsClosedEvent() {
        saveEvent(EventFactory.demographicsClosedEvent());
    }

    public static void loggedOut() {
        saveEvent(EventFactory.typeEvent(AnalyticsEvent.TypeEnum.LOGGED_OUT));
    }

    public static void invalidSessionSignOut() {
        saveEvent(EventFactory.typeEvent(AnalyticsEvent.TypeEnum.INVALID_SESSION_SIGNED_OUT));
    }

    public static void savedProfile(String updatedFields) {
        // updatedFields is stored exactly as given; this method does not build or check the
        // string.
        AnalyticsEvent event = EventFactory.typeEvent(AnalyticsEvent.TypeEnum.SAVED_PROFILE);
        event.setUpdatedFields(updatedFields);
        saveEvent(event);
    }

    public static void checkinButtonSucceeded() {
        saveEvent(EventFactory.typeEvent(AnalyticsEvent.TypeEnum.CHECKIN_BUTTON_SUCCEEDED));
    }

    public static void checkinButtonTimedOut() {
	    saveEvent(EventFactory.typeEvent(AnalyticsEvent.TypeEnum.CHECKIN_BUTTON_TIMED_OUT));
    }

    public static void clickedThirdPartyData(boolean enabled) {
        saveEvent(EventFactory.clickedThirdPartyDataSharing(enabled));
    }

    public static void clickedShopDetail(Shop shop, AnalyticsEvent.DetailEnum type) {
        saveEvent(EventFactory.clickedShopDetail(shop, type));
    }

    public static void clickedShopName(Shop shop) {
        // The shop's id and name are copied onto the event here, so a null shop throws before
        // anything is saved.
        AnalyticsEvent event = EventFactory.typeEvent(AnalyticsEvent.TypeEnum.CLICKED_SHOP_NAME);
        event.setShopId(shop.getId());
        event.setShopName(shop.getName());
        saveEvent(event);
    }

    public static void clickedSearchButton(AnalyticsEvent.ScreenEnum screen) {
        saveEvent(EventFactory.searchButtonClicked(screen));
    }

    public static void openedFromPushEvent(PushMessageIds id, String screen) {
        saveEvent(EventFactory.openedFromPushEvent(id, screen));
    }

    public static void introShopsSubscribed(IShopSubscriptionsManager shopSubscriptionsManager) {
        // Ids are taken from the manager's subscribed shops at the moment of the call and
        // comma-joined by getShopIdsString, which skips null entries.
        String ids = getShopIdsString(shopSubscriptionsManager.getSubscribedShops());
        saveEvent(EventFactory.introShopsSubscribed(ids));
    }

    public static void clickedSearchResult(int index, SearchResultType type, String term) {
        saveEvent(EventFactory.searchResultClicked(index, type, term));
    }

    public static void clickedRowItem(RowItem row, Row extraInfo) {
        saveEvent(EventFactory.clickedRowItem(row, extraInfo));
    }

    public static void clickedSeeAll(Row row) {
        saveEvent(EventFactory.clickedSeeAll(row));
    }

    public static void expandCategory(ShopCategory category) {
        // The category name is read for the log before saving, so a null category throws here and
        // no event is stored.
        Timber.d("expanding category %s", category.getName());
        saveEvent(EventFactory.expandCategory(category));
    }

    public static void collapseCategory(ShopCategory category) {
        Timber.d("collapsing category %s", category.getName());
        saveEvent(EventFactory.collapseCategory(category));
    }

    public static void expandAll() {
        saveEvent(EventFactory.expandAll());
    }

    public static void collapseAll() {
        saveEvent(EventFactory.collapseAll());
    }

    public static void rejectReservationConsent(RowItem.Post post) {
        saveEvent(EventFactory.rejectReservationConsent(post));
    }

    public static void dismissedPrivacyAgreement() {
        saveEvent(EventFactory.typeEvent(AnalyticsEvent.TypeEnum.DISMISSED_PRIVACY_AGREEMENT));
    }

    public static void expandedActionInfo(String screen) {
        saveEvent(EventFactory.expandedActionInfo(screen));
    }

    public static void stopView(AnalyticsEvent.ScreenEnum screen, int index, String title) {
        AnalyticsEvent event = EventFactory.stopView(screen, index, title);
        // The screen is assigned again on the event returned by the factory, so the stored event
        // carries this screen whatever the factory filled in.
        event.setScreen(screen);
        saveEvent(event);
    }

    public static void clickedToShop(Shop shop, RowItem.Post post) {
        saveEvent(EventFactory.clickedToShop(shop, post));
    }

    public static void stopView(AnalyticsEvent.ScreenEnum screen, String shopId) {
        AnalyticsEvent event = EventFactory.stopView(screen, shopId);
        // Same as the index-based overload: the factory's event gets the screen set explicitly
        // before it is saved.
        event.setScreen(screen);
        saveEvent(event);
    }


    /**
     * These simpleEvent overloads cover events that need only a type, a skip type, or a type plus
     * a screen; each one forwards to the matching EventFactory builder.
     */
    public static void simpleEvent(AnalyticsEvent.TypeEnum type) {
        saveEvent(EventFactory.typeEvent(type));
    }

    public static void clickedMovie(MovieItem item) {
        // The film id and title come from the movie item; no other movie fields are recorded.
        AnalyticsEvent event = EventFactory.typeEvent(AnalyticsEvent.TypeEnum.CLICKED_CINEMA_FILM);
        event.setFilmId(item.getFilmId());
        event.setFilmName(item.getTitle());
        saveEvent(event);
    }

    public static void clickedDayDate(DateButtonModel date) {
        AnalyticsEvent event = EventFactory.typeEvent(AnalyticsEvent.TypeEnum.CLICKED_CINEMA_DAY);
        // The day is stored as the button's date string, not as a parsed date.
        event.setDayDate(date.getDateString());
        saveEvent(event);
    }


    public static void findMallClicked() {
        saveEvent(EventFactory.findMallClicked());
    }

    public static void findYourWayToUsClicked() {
        saveEvent(EventFactory.findYourWayToUsClicked());
    }

    public static void clickedRewardCategory(Integer id, String title) {
        saveEvent(EventFactory.clickedPrizeCategory(id, title));
    }

    public static void openingHoursGroupClicked(String name) {
        saveEvent(EventFactory.openingHoursGroupClicked(name));
    }

    public static void logClickedDirections(String shopName, String placeName, Boolean navigateInApp) {
        saveEvent(EventFactory.logClickedDirections(shopName, placeName, navigateInApp));
    }

    public static void clickedAdjustRoute() {
        saveEvent(EventFactory.typeEvent(AnalyticsEvent.TypeEnum.CLICKED_ADJUST_ROUTE));
    }

    public static void collapsedActionInfo(String screen) {
        saveEvent(EventFactory.collapsedActionInfo(screen));
    }

    public static void logAppOpenedFromDeeplink(String mallName) {
        saveEvent(EventFactory.logAppOpenedFromDeeplink(mallName));
    }

    public static void logSelectedMallFromDeepLink(String mallName, Integer mallId) {
        saveEvent(EventFactory.logSelectedMallFromDeepLink(mallName, mallId));
    }

    public static void logCanceledMallSelectionFromDeepLink(String mallName) {
        saveEvent(EventFactory.logCanceledMallSelectionFromDeepLink(mallName));
    }

    public static void logClickedDetails(String shopId, String placeName) {
        saveEvent(EventFactory.logClickedDetails(shopId, placeName));
    }

    public static void logClickedLocationOnMap(String shopId, String placeName) {
        saveEvent(EventFactory.logClickedLocationOnMap(shopId, placeName));
    }

    public static void logActivityExternalLinkClicked(AnalyticsEvent.ScreenEnum screenEnum, RowItem.Activity activity) {
        saveEvent(EventFactory.activityExternalLinkClicked(screenEnum, activity));
    }

    public static void logPickedUpRewardClicked(Integer rewardId) {
        saveEvent(EventFactory.pickedUpRewardClicked(rewardId));
    }

    public static void logCompetitionExternalLinkClicked(AnalyticsEvent.ScreenEnum screenEnum, RowItem.Competition competition) {
        saveEvent(EventFactory.competitionExternalLinkClicked(screenEnum, competition));
    }

    public static void logRewardReadyForPickupClicked(Integer rewardId) {
        saveEvent(EventFactory.logRewardReadyForPickupClicked(rewardId));
    }

    public static void logClickedPlayAgain(Integer rewardId, String name) {
        saveEvent(EventFactory.logClickedPlayAgain(rewardId, name));
    }

    /**
     * All arguments go to the factory unchanged. earningRuleId is a boxed Integer, unlike the int
     * points and locationId, so it can carry null where they cannot.
     */
    public static void earnedPoints(int points, AnalyticsEvent.EarnedPointsType type, int locationId, Integer earningRuleId, String locationName) {
        saveEvent(EventFactory.earnedPoints(points, type, locationId, earningRuleId, locationName));
    }

    public static void spentPoints(int points, int locationId, Integer redemptionRuleId, String locationName) {
        saveEvent(EventFactory.spentPoints(points, locationId, redemptionRuleId, locationName));
    }

    public static void pointCardClosed() {
        saveEvent(EventFactory.typeEvent(AnalyticsEvent.TypeEnum.POINT_CARD_CLOSED));
    }

    public static void subscribeToShopCategory(ShopCategory category, AnalyticsEvent.ScreenEnum detail) {
        // Shop ids come from the category's active shops, comma-joined by getShopIdsString, so the
        // event lists which shops the subscription covers.
        saveEvent(EventFactory.subscribedToShopCategory(category, getShopIdsString(ShopCategoryExtKt.getActiveShops(category)), detail));
    }

    public static void subscribeToShops(List<Shop> shops, AnalyticsEvent.ScreenEnum screen) {
        // One event is built per shop and all are saved in a single Realm transaction through the
        // list overload. Unlike the single-shop subscribedToShop, these events are not passed to
        // the aggregate tracker. An empty list stores nothing.
        List<AnalyticsEvent> events = new ArrayList<>();
        for (Shop shop : shops) {
            events.add(EventFactory.subscribedShop(shop, screen));
        }
        saveEvent(events);
    }

    public static void unsubscribeFromShops(List<Shop> shops, AnalyticsEvent.ScreenEnum screen) {
        // Mirrors subscribeToShops: one unsubscribe event per shop, saved as one batch and not
        // forwarded to the aggregate tracker.
        List<AnalyticsEvent> events = new ArrayList<>();
        for (Shop shop : shops) {
            events.add(EventFactory.unsubscribedShop(shop, screen));
        }
        saveEvent(events);
    }

    public static void unsubscribeToShopCategory(ShopCategory category, AnalyticsEvent.ScreenEnum detail) {
        // The shop ids are taken from the category's active shops at the moment of unsubscribing,
        // the same way as in subscribeToShopCategory.
        AnalyticsEvent event = EventFactory.unsubscribedToShopCategory(category, getShopIdsString(ShopCategoryExtKt.getActiveShops(category)), detail);
        Timber.d("Tracking event of type %s with shops %s", event.getType().toString(), event.getShops());
        saveEvent(event);
    }

    public static void subscribedToShop(Shop shop, AnalyticsEvent.ScreenEnum screenEnum) {
        saveEvent(EventFactory.subscribedShop(shop, screenEnum));
    }

    public static void unsubscribedToShop(Shop shop, AnalyticsEvent.ScreenEnum screenEnum) {
        saveEvent(EventFactory.unsubscribedShop(shop, screenEnum));
    }

    public static void stopPostDetailView(RowItem.Post post) {
        AnalyticsEvent event = EventFactory.stopPostDetailView(post);
        // Only the post name and the duration the factory set are logged; the saved event is the
        // factory's event unchanged.
        Timber.d("Logging event for post %s and duration %s", post.getName(), event.getDuration());
        saveEvent(event);
    }

    public static void clickedFloorEvent(String floorId) {
        saveEvent(EventFactory.floorClickedEvent(floorId));
    }

    public static void clickedActionTrigger(String placeName, String actionName, AnalyticsEvent.ScreenEnum screen) {
        saveEvent(EventFactory.clickedActionTrigger(placeName, actionName, screen));
    }

    public static void mapSearchQueryChange(String searchTerm) {
        saveEvent(EventFactory.mapSearchQueryChange(searchTerm));
    }

    public static void mapCategoryClicked(String categoryName) {
        saveEvent(EventFactory.mapCategoryClicked(categoryName));
    }

    public static void mapSearchResultClicked(String searchTerm, String target, String searchOverview) {
        saveEvent(EventFactory.mapSearchResultClicked(searchTerm, target, searchOverview));
    }

    public static void mapSearchUserLocationClicked() {
        saveEvent(EventFactory.mapSearchUserLocationClicked());
    }

    public static void navigateEvent(Object from, Object to, NavDirection direction) {
        // The runtime classes must match exactly, so a subclass paired with its parent is rejected
        // even though the instanceof checks below would accept it. A null from or to throws
        // NullPointerException here.
        if(from.getClass() == to.getClass()) {
            AnalyticsEvent event;
            // The instanceof chain picks the EventFactory overload. Casting both arguments to the
            // same type cannot fail, because the class check above has already matched them.
            if(from instanceof Shop) {
                event = EventFactory.navigateEvent((Shop) from, (Shop) to, direction);
            } else if(from instanceof RowItem.Post) {
                event = EventFactory.navigateEvent((RowItem.Post) from, (RowItem.Post) to, direction);
            } else if(from instanceof RowItem.Activity) {
                event = EventFactory.navigateEvent((RowItem.Activity) from, (RowItem.Activity) to, direction);
            }  else if(from instanceof RowItem.Reward) {
                event = EventFactory.navigateEvent((RowItem.Reward) from, (RowItem.Reward) to, direction);
            } else if(from instanceof RowItem.Competition) {
                event = EventFactory.navigateEvent((RowItem.Competition) from, (RowItem.Competition) to, direction);
            } else if(from instanceof VoucherDetails) {
                event = EventFactory.navigateEvent((VoucherDetails) from, (VoucherDetails) to, direction);
            } else {
                // Any other type fails with a RuntimeException before anything is saved, even when
                // both arguments share that class.
                throw new RuntimeException("Only supports Shop|Post|Event|Reward|Competition|Voucher");
            }
            saveEvent(event);
        } else {
            throw new RuntimeException("From and to needs to be of same type");
        }
    }



    public static void simpleEvent(AnalyticsEvent.SkipType type) {
        saveEvent(EventFactory.skipEvent(type));
    }

    public static void simpleEvent(AnalyticsEvent.TypeEnum type, AnalyticsEvent.ScreenEnum screen) {
        saveEvent(EventFactory.typeEvent(type, screen));
    }


    /************************** start/stop ***************************/

    /**
     * Shop
     **/

    public static void startSingle(Shop shop) {
        // Defaults the screen to SHOP, which is the same default used by stopSingle(Shop), so the
        // two one-argument calls pair up.
        startSingle(shop, AnalyticsEvent.ScreenEnum.SHOP);
    }

    public static void stopSingle(Shop shop) {
        stopSingle(shop, AnalyticsEvent.ScreenEnum.SHOP);
    }

    public static void startSingle(Shop shop, AnalyticsEvent.ScreenEnum screen) {
        // Only hands the shop and screen to EventFactory; nothing is saved until stopSingle is
        // called with the same screen and returns an event.
        EventFactory.startSingle(shop, screen);
    }

    public static void stopSingle(Shop shop, AnalyticsEvent.ScreenEnum screen) {
        // Saves whatever event the factory returns for this shop and screen.
        saveEvent(EventFactory.stopSingle(shop, screen));
    }

    public static void stopView(AnalyticsEvent.ScreenEnum screen) {
        // The plain screen stop; the overload below adds where the screen was opened from.
        saveEvent(EventFactory.stopView(screen));
    }

    public static void startView(AnalyticsEvent.ScreenEnum screenEnum) {
        EventFactory.startView(screenEnum);
    }

    public static void stopView(AnalyticsEvent.ScreenEnum screen, AnalyticsEvent.ScreenEnum openedFrom) {
        AnalyticsEvent analyticsEvent = EventFactory.stopView(screen);
        // openedFrom is stored as its toString text. A null openedFrom throws after the factory
        // call but before the event is saved.
        analyticsEvent.setOpenedFrom(openedFrom.toString());
        saveEvent(analyticsEvent);
    }

    public static void startView(RowItem.Game game) {
        // Game views follow the same start-then-stop pattern, and the stop also takes the screen
        // to report.
        EventFactory.startView(game);
    }

    public static void stopView(RowItem.Game game, AnalyticsEvent.ScreenEnum screenEnum) {
        saveEvent(EventFactory.stopView(game, screenEnum));
    }

    /**
     * RowItem.Post
     **/

    public static void startSingle(RowItem.Post post) {
        // Only passes the post to EventFactory; stopSingle(Post) is the call that saves the event.
        EventFactory.startSingle(post);
    }


    public static void stopSingle(RowItem.Post post) {
        saveEvent(EventFactory.stopSingle(post));
    }

    public static void startView(RowItem.Post post) {
        EventFactory.startView(post);
    }

    public static void stopView(RowItem.Post post, AnalyticsEvent.ScreenEnum screenEnum) {
        saveEvent(EventFactory.stopView(post, screenEnum));
    }

    /**
     * RowItem.Activity
     **/

    public static void startSingle(RowItem.Activity a) {
        // The activity argument is not used here. The start is recorded as a generic EVENT screen
        // view, and stopSingle(Activity) stops that same screen and then adds the activity's
        // details.
        EventFactory.startView(AnalyticsEvent.ScreenEnum.EVENT);
    }

    public static void stopSingle(RowItem.Activity a) {
        AnalyticsEvent e = EventFactory.stopView(AnalyticsEvent.ScreenEnum.EVENT);
        // fillEvent runs after stopView, so the activity fields are added to the event the screen
        // stop produced.
        EventFactory.fillEvent(a, e);
        saveEvent(e);
    }

    public static void startView(RowItem.Activity activity) {
        EventFactory.startView(activity);
    }

    public static void stopView(RowItem.Activity activity, AnalyticsEvent.ScreenEnum screenEnum) {
        saveEvent(EventFactory.stopView(activity, screenEnum));
    }

    /**
     * RowItem.ExtraShops
     */

    public static void startView(RowItem.ExtraShops shops) {
        // ExtraShops views pair with either stopView(ExtraShops) or the overload that also takes
        // the Row.
        EventFactory.startView(shops);
    }

    public static void stopView(RowItem.ExtraShops shops) {
        saveEvent(EventFactory.stopView(shops));
    }

    /**
     * RowItem.Reward
     */

    public static void startSingle(RowItem.Reward r) {
        // As with activities, the reward is ignored at start. The view is timed as the PRIZE
        // screen, and the reward's id and name are attached only when stopSingle(Reward) runs.
        EventFactory.startView(AnalyticsEvent.ScreenEnum.PRIZE);
    }

    public static void stopSingle(RowItem.Reward r) {
        AnalyticsEvent e = EventFactory.stopView(AnalyticsEvent.ScreenEnum.PRIZE);
        // The prize id and name come from the reward passed to the stop call, not from anything
        // given at start.
        e.setPrizeId(r.getId());
        e.setPrizeName(r.getName());
        saveEvent(e);
    }

    public static void startView(RowItem.Reward reward) {
        EventFactory.startView(reward);
    }

    public static void stopView(RowItem.Reward reward, AnalyticsEvent.ScreenEnum screenEnum) {
        saveEvent(EventFactory.stopView(reward, screenEnum));
    }

    /**
     * RowItem.Competition
     */

    public static void startSingle(RowItem.Competition c) {
        // The competition is ignored at start; the COMPETITION screen view is started and
        // stopSingle(Competition) attaches the id and name.
        EventFactory.startView(AnalyticsEvent.ScreenEnum.COMPETITION);
    }

    public static void stopSingle(RowItem.Competition c) {
        AnalyticsEvent e = EventFactory.stopView(AnalyticsEvent.ScreenEnum.COMPETITION);
        e.setCompetitionId(c.getId());
        e.setCompetitionName(c.getName());
        saveEvent(e);
    }

    public static void startView(RowItem.Competition competition) {
        EventFactory.startView(competition);
    }

    public static void stopView(RowItem.Competition competition, AnalyticsEvent.ScreenEnum screenEnum) {
        saveEvent(EventFactory.stopView(competition, screenEnum));
    }

    /**
     * VoucherDetails
     */

    public static void startSingle(VoucherDetails v) {
        // The voucher is ignored at start; the VOUCHER screen view is started and
        // stopSingle(VoucherDetails) attaches the id and name.
        EventFactory.startView(AnalyticsEvent.ScreenEnum.VOUCHER);
    }

    public static void stopSingle(VoucherDetails v) {
        AnalyticsEvent e = EventFactory.stopView(AnalyticsEvent.ScreenEnum.VOUCHER);
        e.setVoucherId(v.getId());
        e.setVoucherName(v.getName());
        saveEvent(e);
    }

    /**
     * MovieItem
     */

    public static void startView(MovieItem film) {
        // Film views from movie items pair with stopView(MovieItem, ScreenEnum).
        EventFactory.startView(film);
    }

    public static void stopView(MovieItem movie, AnalyticsEvent.ScreenEnum detail) {
        saveEvent(EventFactory.stopView(movie, detail));
    }


    public static void stopView(RowItem.Post post, Row extraInfo, AnalyticsEvent.ScreenEnum detail) {
        // The factory builds the event from the post and the row it appeared in, then the screen
        // is set from detail, so both the row context and the screen end up on the stored event.
        AnalyticsEvent event = EventFactory.stopView(post, extraInfo);
        event.setScreen(detail);
        saveEvent(event);
    }

    public static void stopView(RowItem.Reward reward, Row extraInfo, AnalyticsEvent.ScreenEnum detail) {
        // Same pattern for rewards: the row context comes from the factory and the screen from
        // detail.
        AnalyticsEvent event = EventFactory.stopView(reward, extraInfo);
        event.setScreen(detail);
        saveEvent(event);
    }

    public static void stopView(RowItem.Competition competition, Row extraInfo, AnalyticsEvent.ScreenEnum detail) {
        AnalyticsEvent event = EventFactory.stopView(competition, extraInfo);
        event.setScreen(detail);
        saveEvent(event);
    }

    public static void stopView(RowItem.Activity activity, Row extraInfo, AnalyticsEvent.ScreenEnum detail) {
        AnalyticsEvent event = EventFactory.stopView(activity, extraInfo);
        event.setScreen(detail);
        saveEvent(event);
    }

    public static void startView(RowItem.Film film) {
        // RowItem.Film views pair with the row-aware stopView(Film, Row, ScreenEnum) below.
        EventFactory.startView(film);
    }

    public static void stopView(RowItem.Film film, Row extraInfo, AnalyticsEvent.ScreenEnum detail) {
        AnalyticsEvent event = EventFactory.stopView(film, extraInfo);
        event.setScreen(detail);
        saveEvent(event);
    }

    public static void stopView(RowItem.ExtraShops extra, Row extraInfo) {
        // Unlike the other row-aware stops, no screen is set here; the event is saved exactly as
        // the factory returns it.
        saveEvent(EventFactory.stopView(extra, extraInfo));
    }

    /**
     * Start View Beacon
     */

    private static void saveBeaconViewEvent(AnalyticsEvent event) {
        // Only delegates to saveEvent, so each beacon event is stored in its own transaction and
        // also passed to the aggregate tracker.
        saveEvent(event);
    }

    public static void startBeaconView(BeaconModel beacon) {
        // Only registers the beacon with EventFactory; stopBeaconView or stopAllBeaconViews saves
        // the result.
        EventFactory.startBeaconView(beacon);
    }

    public static void stopAllBeaconViews() {
        // Saves each event EventFactory returns for the beacon views it ends, one transaction per
        // event; an empty collection stores nothing.
        EventFactory.stopAllBeaconViews().forEach(event -> saveBeaconViewEvent(event));
    }

    public static void stopBeaconView(BeaconModel beacon) {
        saveBeaconViewEvent(EventFactory.stopBeaconView(beacon));
    }

    public static void stopView(AnalyticsEvent.ScreenEnum detail, RowType type, int position) {
        // Stop for a view inside a row, identified by the row type and the item's position in that
        // row.
        saveEvent(EventFactory.stopView(detail, type, position));
    }

    public static void stopView(VerticalListScreen screen) {
        // The screen enum comes from the list screen itself, and the extra fields depend on its
        // concrete class. A see-all screen adds where it was opened from by serialized name, a
        // shop posts screen adds the shop id and name, and any other VerticalListScreen saves only
        // the screen view.
        AnalyticsEvent event = EventFactory.stopView(screen.getScreen());
        if(screen instanceof RowSeeAllScreen) {
            event.setOpenedFrom(((RowSeeAllScreen) screen).getOpenedFrom().getSerializedName());
        } else if(screen instanceof ShopPostsScreen) {
            event.setShopId(((ShopPostsScreen) screen).getShopId());
            event.setShopName(((ShopPostsScreen) screen).getShopName());
        }
        saveEvent(event);
    }

    public static void startPostDetailView() {
        EventFactory.startPostDetailView();
    }

    public static void startViewedRouteDetails() {
        // Start and stop pass the same TypeEnum to EventFactory, and only the stop call saves an
        // event.
        EventFactory.startTypeEvent(AnalyticsEvent.TypeEnum.VIEWED_ROUTE_DETAILS);
    }

    public static void stopViewedRouteDetails() {
        saveEvent(EventFactory.stopTypeEvent(AnalyticsEvent.TypeEnum.VIEWED_ROUTE_DETAILS));
    }

    public static void startViewedAdjustRoute() {
        // Same type-keyed pairing as the route details, using VIEWED_ADJUST_ROUTE on both sides.
        EventFactory.startTypeEvent(AnalyticsEvent.TypeEnum.VIEWED_ADJUST_ROUTE);
    }

    public static void stopViewedAdjustRoute() {
        saveEvent(EventFactory.stopTypeEvent(AnalyticsEvent.TypeEnum.VIEWED_ADJUST_ROUTE));
    }

    public static void sendAllEvents() {
        // Posts every stored event in one synchronous request on the calling thread, using that
        // thread's event Realm. It blocks until the server answers, so it belongs on a background
        // thread.
        Context context = QuanolioApplication.getAppContext();
        if (Constants.isDataCollectionEnabled(context) && context instanceof QuanolioApplication) {
            Realm realm = ((QuanolioApplication) context).getCurrentThreadEventRealm();
            // Returns early when nothing is queued, so no empty request is posted.
            if (realm.where(AnalyticsEvent.class).count() == 0) {
                return;
            }
            // The snapshot fixes which events are being sent, so deleting through it later removes
            // only these and not events stored after the query.
            OrderedRealmCollectionSnapshot<AnalyticsEvent> sent = realm.where(AnalyticsEvent.class).findAll().createSnapshot();
            // Unmanaged copies are what get posted, while the managed objects stay in the snapshot
            // for deletion after success.
            List<AnalyticsEvent> evs = realm.copyFromRealm(sent);

            IEventsApi api = KoinJavaComponent.get(IEventsApi.class);
            try {
                // execute() sends the request and waits for the response on this thread.
                Response<EventQueuedResponse> response = api.postEvents(evs).execute();
                Timber.d("response code: %s", response.code());
                // Only a successful response deletes the sent events. On an error status or an
                // IOException they stay in Realm and go out again on the next call, together with
                // any newer events.
                if (response.isSuccessful()) {
                    realm.executeTransaction(r -> {
                        sent.deleteAllFromRealm();
                    });
                } else {
                  // The error body is read as a string only for the log; the events are kept.
                  Timber.e("Error: %s", response.errorBody().string());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void saveEvent(AnalyticsEvent e) {
        // Stores the event through the list overload first, then forwards it to the aggregate
        // tracker. The tracker call sits outside the data-collection check, so it runs even when
        // nothing is stored.
        saveEvent(Collections.singletonList(e));
        aggregateTracker.getValue().trackEvent(e);
    }

    private static void saveEvent(List<AnalyticsEvent> e) {
        // Drops the events without any log when data collection is off or the app context is not a
        // QuanolioApplication.
        Context context = QuanolioApplication.getAppContext();
        if (Constants.isDataCollectionEnabled(context) && context instanceof QuanolioApplication) {
            Realm realm = ((QuanolioApplication) context).getCurrentThreadEventRealm();
            // executeTransaction runs synchronously on this thread and commits every event in the
            // list together, so a batch is stored either completely or not at all.
            realm.executeTransaction(r -> {
                r.copyToRealm(e);
            });
        }
    }

    /**
     * Builds a comma-separated id list without a leading separator and returns an empty string for
     * an empty list.
     */
    private static String getShopIdsString(List<Shop> shops) {
        StringBuilder shopIds = new StringBuilder();
        for (int i = 0; i < shops.size(); i++) {
            Shop s = shops.get(i);
            // Null entries are skipped. For example, shops with ids 5, null, 7 give "5,7": at i=0
            // it writes "5," because 0 < 2, at i=1 it adds nothing, and at i=2 it writes "7" with
            // no comma because that is the last index.
            if (s != null) {
                shopIds.append(s.getId());
                if (i < shops.size() - 1) {
                    shopIds.append(",");
                }
            }
        }
        return shopIds.toString();
    }

}
