/*
 * Declares the analytics logging contract. EventsLogger implements it and eventsAdapterModule
 * binds it, so callers depend only on this interface. The methods fall into groups: one-off click
 * and action events, start/stop view pairs for row items, movies, beacons and screens, loyalty
 * point events, deep link events and map events. Many names are overloaded, so the static argument
 * types decide which variant runs.
 */
package it.quanolio.shopping.util.events

import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.rows.RowItem.Activity
import it.quanolio.shopping.api.model.rows.RowItem.Competition
import it.quanolio.shopping.api.model.rows.RowItem.ExtraShops
import it.quanolio.shopping.api.model.rows.RowItem.Game
import it.quanolio.shopping.api.model.rows.RowItem.Post
import it.quanolio.shopping.api.model.rows.RowItem.Reward
import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.factory.strategies.push.PushMessageIds
import it.quanolio.shopping.monitoring.beacon.BeaconModel
import it.quanolio.shopping.ui.home.movies.common.MovieItem
import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.util.events.AnalyticsEvent.EarnedPointsType
import it.quanolio.shopping.util.events.AnalyticsEvent.ScreenEnum
import it.quanolio.shopping.util.events.AnalyticsEvent.SkipType
import it.quanolio.shopping.util.events.AnalyticsEvent.TypeEnum

interface IEventsLogger {
    /**
     * In EventsLogger this has the same effect as logSimpleEvent(TypeEnum).
     */
    fun logClickEvent(type: TypeEnum)

    fun openedFromPushEvent(pushIds: PushMessageIds, source: String?)

    fun findMallClicked()

    fun startBeaconView(beacon: BeaconModel)

    fun stopBeaconView(beacon: BeaconModel)

    fun stopAllBeaconViews()

    /**
     * Accepts any RowItem. The implementation routes it by subtype and logs nothing for Unknown,
     * FollowMoreShops and MidSection.
     */
    fun logViewStarted(rowItem: RowItem)

    /**
     * Generic stop counterpart. Here the screen comes first, whereas most typed logViewStopped
     * overloads put it last.
     */
    fun logViewStopped(screen: ScreenEnum, rowItem: RowItem, row: Row)

    fun logRowItemClicked(rowItem: RowItem, row: Row)

    fun logSeeAllClicked(row: Row)

    fun logClickedFloorEvent(floorName: String)

    fun logRewardCategoryClicked(categoryId: Int?, name: String)

    fun openingHoursGroupClicked(name: String)

    fun logSearchClicked(screen: ScreenEnum)

    fun logViewStarted(game: Game)

    fun logViewStopped(game: Game, screen: ScreenEnum)

    fun logClickedLocationOnMap(locationId: String, locationName: String)

    fun logViewStarted(extraShops: ExtraShops)

    /**
     * Has no screen parameter, unlike the other typed logViewStopped overloads.
     */
    fun logViewStopped(extraShops: ExtraShops)

    fun logViewStarted(movie: MovieItem)

    fun logViewStopped(movie: MovieItem, screen: ScreenEnum)

    fun logViewStarted(activity: Activity)

    fun logViewStopped(activity: Activity, screen: ScreenEnum)

    fun logActivityExternalLinkClicked(screen: ScreenEnum, activity: Activity)

    fun logClickedDetails(locationId: String, locationName: String)

    fun logClickedDirections(locationId: String, locationName: String, walking: Boolean)

    fun logScreenStarted(screen: ScreenEnum)

    /**
     * Overloads of logScreenStopped differ only in the extra context they carry. The variant that
     * runs follows from the argument types at the call site.
     */
    fun logScreenStopped(screen: ScreenEnum)

    fun logScreenStopped(screen: ScreenEnum, openedFrom: ScreenEnum)

    fun logScreenStopped(screen: ScreenEnum, gameId: Int, gameName: String)

    fun logViewStopped(reward: Reward, screen: ScreenEnum)

    fun logSpentPoints(balance: Int, cost: Int, remaining: Int, rewardName: String)

    /**
     * rewardId and source default to null, so only points, balance and type are required. The
     * implementation hands these to Events in a different order.
     */
    fun logEarnedPoints(
        points: Int,
        balance: Int,
        earnedPointsType: EarnedPointsType,
        rewardId: Int? = null,
        source: String? = null
    )

    fun logCheckInModalClosed()

    fun logInvalidSessionSignOut()

    fun logCanceledRedemption(reward: Reward)

    fun logAppOpenedFromDeeplink(deeplinkUrl: String)

    fun logSelectedMallFromDeepLink(deepLink: String, mallId: Int)

    fun logCanceledMallSelectionFromDeepLink(deepLink: String)

    fun logViewStopped(competition: Competition, screen: ScreenEnum)

    fun logCompetitionExternalLinkClicked(screen: ScreenEnum, competition: Competition)

    fun logViewStopped(post: Post, screen: ScreenEnum)

    fun logMapSearch(query: String)

    fun logMapCategoryClick(categoryName: String)

    fun logMapLocationClick(locationId: String, locationName: String, query: String?)

    fun logMapUserLocationClick()

    fun logSimpleEvent(type: TypeEnum)

    fun logActivitySignUpClick(activityId: Int)

    /**
     * Separate overload for SkipType; in EventsLogger it resolves to a different
     * Events.simpleEvent overload than TypeEnum does.
     */
    fun logSimpleEvent(type: SkipType)

    fun logFollowMoreShopsClicked()

    fun logScreenStopped(screen: ScreenEnum, rowType: RowType, index: Int)

    fun logDismissedPrivacyDialog()

    fun logRewardReadyForPickupClicked(rewardId: Int)

    fun logPickedUpRewardClicked(rewardId: Int)

    /**
     * collapsed decides which of two Events calls the implementation makes.
     */
    fun logActionInfoClicked(collapsed: Boolean, name: String)

    /**
     * Stop event keyed only by the vertical list type, with no ScreenEnum.
     */
    fun logScreenStopped(listType: VerticalListScreen)

    fun findYourWayToUsClicked()
}
