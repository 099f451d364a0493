/*
 * Implements IEventsLogger as a thin adapter over Events. Most overrides forward their arguments
 * straight to one Events call. Some of them use a different Events name, reorder the arguments, or
 * choose between two Events calls. The two generic RowItem methods branch on the item's subtype:
 * they send it to a typed Events call, send it to one of this class's own typed overloads, or log
 * nothing at all.
 */
package it.quanolio.shopping.util.events

import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.factory.strategies.push.PushMessageIds
import it.quanolio.shopping.monitoring.beacon.BeaconModel
import it.quanolio.shopping.ui.home.movies.common.MovieItem
import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.util.exhaustive
import it.quanolio.shopping.util.events.model.Events

/**
 * Has no fields, so an instance keeps no state between calls and any two instances behave the
 * same.
 */
class EventsLogger : IEventsLogger {
    /**
     * Ends in the same Events.simpleEvent call as logSimpleEvent(TypeEnum) further down.
     */
    override fun logClickEvent(type: AnalyticsEvent.TypeEnum) {
        Events.simpleEvent(type)
    }

    /**
     * source may be null and is passed on unchanged.
     */
    override fun openedFromPushEvent(pushIds: PushMessageIds, source: String?) {
        Events.openedFromPushEvent(pushIds, source)
    }

    override fun findMallClicked() {
        Events.findMallClicked()
    }

    override fun startBeaconView(beacon: BeaconModel) {
        Events.startBeaconView(beacon)
    }

    override fun stopBeaconView(beacon: BeaconModel) {
        Events.stopBeaconView(beacon)
    }

    override fun stopAllBeaconViews() {
        Events.stopAllBeaconViews()
    }

    override fun logRowItemClicked(rowItem: RowItem, row: Row) {
        Events.clickedRowItem(rowItem, row)
    }

    override fun logSeeAllClicked(row: Row) {
        Events.clickedSeeAll(row)
    }

    override fun logClickedFloorEvent(floorName: String) {
        Events.clickedFloorEvent(floorName)
    }

    /**
     * categoryId may be null and is forwarded as is, together with name.
     */
    override fun logRewardCategoryClicked(categoryId: Int?, name: String) {
        Events.clickedRewardCategory(categoryId, name)
    }

    override fun openingHoursGroupClicked(name: String) {
        Events.openingHoursGroupClicked(name)
    }

    override fun logSearchClicked(screen: AnalyticsEvent.ScreenEnum) {
        Events.clickedSearchButton(screen)
    }

    /**
     * For movies, the screen is given only on the stop side, in logViewStopped(MovieItem,
     * ScreenEnum).
     */
    override fun logViewStarted(movie: MovieItem) {
        Events.startView(movie)
    }

    override fun logViewStopped(movie: MovieItem, screen: AnalyticsEvent.ScreenEnum) {
        Events.stopView(movie, screen)
    }

    override fun logViewStarted(rowItem: RowItem) {
        // Branches on the runtime subtype; smart casts bind each Events.startView call to its
        // typed overload. ExtraShops and Game go through this class's own typed logViewStarted
        // overloads, which are chosen by the smart-cast type, so the call does not recurse into
        // this method.
        when (rowItem) {
            is RowItem.Activity -> Events.startView(rowItem)
            is RowItem.Post -> Events.startView(rowItem)
            is RowItem.Film -> Events.startView(rowItem)
            is RowItem.Reward -> Events.startView(rowItem)
            is RowItem.Competition -> Events.startView(rowItem)
            // These kinds log no start event, and neither does MidSection further down.
            RowItem.Unknown, RowItem.FollowMoreShops -> {
                // ignore
            }
            is RowItem.ExtraShops -> logViewStarted(rowItem)
            is RowItem.MidSection -> {
                // ignore
            }
            is RowItem.Game -> logViewStarted(rowItem)
        }.exhaustive
    }

    override fun logViewStopped(screen: AnalyticsEvent.ScreenEnum, rowItem: RowItem, row: Row) {
        // The when is used as an expression (the receiver of exhaustive) and has no else branch,
        // so it must cover every RowItem subtype. A new subtype will not compile until it gets a
        // branch here; the same holds in logViewStarted(RowItem).
        when (rowItem) {
            is RowItem.Activity -> Events.stopView(rowItem, row, screen)
            is RowItem.Post -> Events.stopView(rowItem, row, screen)
            is RowItem.Film -> Events.stopView(rowItem, row, screen)
            is RowItem.Reward -> Events.stopView(rowItem, row, screen)
            is RowItem.Competition -> Events.stopView(rowItem, row, screen)
            // Unknown and FollowMoreShops log no stop event, and neither does MidSection, which
            // matches the start side.
            RowItem.Unknown, RowItem.FollowMoreShops -> {
                // ignore
            }
            is RowItem.ExtraShops -> {
                // ExtraShops gets the row but not the screen, while Game gets the screen but not
                // the row.
                Events.stopView(rowItem, row)
            }
            is RowItem.MidSection -> {
                // ignore
            }
            is RowItem.Game -> Events.stopView(rowItem, screen)
        }.exhaustive
    }

    /**
     * Also reached from logViewStarted(RowItem) for Game items, so both paths log the same event.
     */
    override fun logViewStarted(game: RowItem.Game) {
        Events.startView(game)
    }

    override fun logViewStopped(game: RowItem.Game, screen: AnalyticsEvent.ScreenEnum) {
        Events.stopView(game, screen)
    }

    override fun logClickedLocationOnMap(locationId: String, locationName: String) {
        Events.logClickedLocationOnMap(locationId, locationName)
    }

    override fun logViewStarted(extraShops: RowItem.ExtraShops) {
        Events.startView(extraShops)
    }

    /**
     * Calls the Events.stopView that takes no row. The generic logViewStopped(ScreenEnum, RowItem,
     * Row) passes the row for ExtraShops, so the two stop paths end in different Events overloads.
     */
    override fun logViewStopped(extraShops: RowItem.ExtraShops) {
        Events.stopView(extraShops)
    }

    override fun logViewStarted(activity: RowItem.Activity) {
        Events.startView(activity)
    }

    override fun logViewStopped(activity: RowItem.Activity, screen: AnalyticsEvent.ScreenEnum) {
        Events.stopView(activity, screen)
    }

    override fun logActivityExternalLinkClicked(
        screen: AnalyticsEvent.ScreenEnum,
        activity: RowItem.Activity
    ) {
        Events.logActivityExternalLinkClicked(screen, activity)
    }

    override fun logClickedDetails(locationId: String, locationName: String) {
        Events.logClickedDetails(locationId, locationName)
    }

    override fun logClickedDirections(locationId: String, locationName: String, walking: Boolean) {
        Events.logClickedDirections(locationId, locationName, walking)
    }

    override fun logScreenStarted(screen: AnalyticsEvent.ScreenEnum) {
        Events.startView(screen)
    }

    /**
     * The logScreenStopped overloads here and further down each map to the Events.stopView variant
     * that takes the same extra data. That data is either nothing, the opening screen, a game id
     * and name, a row type and index, or a list type.
     */
    override fun logScreenStopped(screen: AnalyticsEvent.ScreenEnum) {
        Events.stopView(screen)
    }

    override fun logScreenStopped(screen: AnalyticsEvent.ScreenEnum, openedFrom: AnalyticsEvent.ScreenEnum) {
        Events.stopView(screen, openedFrom)
    }

    override fun logScreenStopped(screen: AnalyticsEvent.ScreenEnum, gameId: Int, gameName: String) {
        Events.stopView(screen, gameId, gameName)
    }

    override fun logViewStopped(reward: RowItem.Reward, screen: AnalyticsEvent.ScreenEnum) {
        Events.stopView(reward, screen)
    }

    /**
     * All four values are passed unchanged. remaining is not worked out from balance and cost
     * here, so the caller supplies it.
     */
    override fun logSpentPoints(balance: Int, cost: Int, remaining: Int, rewardName: String) {
        Events.spentPoints(balance, cost, remaining, rewardName)
    }

    override fun logEarnedPoints(
        points: Int,
        balance: Int,
        earnedPointsType: AnalyticsEvent.EarnedPointsType,
        rewardId: Int?,
        source: String?
    ) {
        // Events.earnedPoints takes balance first and points third, so the arguments are reordered
        // here; keep them matched by name if either signature changes.
        Events.earnedPoints(balance, earnedPointsType, points, rewardId, source)
    }

    /**
     * A closed check-in modal is recorded through the Events call named pointCardClosed.
     */
    override fun logCheckInModalClosed() {
        Events.pointCardClosed()
    }

    override fun logInvalidSessionSignOut() {
        Events.invalidSessionSignOut()
    }

    override fun logCanceledRedemption(reward: RowItem.Reward) {
        Events.canceledRedemption(reward)
    }

    override fun logAppOpenedFromDeeplink(deeplinkUrl: String) {
        Events.logAppOpenedFromDeeplink(deeplinkUrl)
    }

    override fun logSelectedMallFromDeepLink(deepLink: String, mallId: Int) {
        Events.logSelectedMallFromDeepLink(deepLink, mallId)
    }

    override fun logCanceledMallSelectionFromDeepLink(deepLink: String) {
        Events.logCanceledMallSelectionFromDeepLink(deepLink)
    }

    override fun logViewStopped(competition: RowItem.Competition, screen: AnalyticsEvent.ScreenEnum) {
        Events.stopView(competition, screen)
    }

    override fun logCompetitionExternalLinkClicked(
        screen: AnalyticsEvent.ScreenEnum,
        competition: RowItem.Competition
    ) {
        Events.logCompetitionExternalLinkClicked(screen, competition)
    }

    override fun logViewStopped(post: RowItem.Post, screen: AnalyticsEvent.ScreenEnum) {
        Events.stopView(post, screen)
    }

    /**
     * Forwards the raw query on every call; nothing here trims it or drops repeats.
     */
    override fun logMapSearch(query: String) {
        Events.mapSearchQueryChange(query)
    }

    override fun logMapCategoryClick(categoryName: String) {
        Events.mapCategoryClicked(categoryName)
    }

    /**
     * query may be null and is forwarded unchanged.
     */
    override fun logMapLocationClick(locationId: String, locationName: String, query: String?) {
        Events.mapSearchResultClicked(locationId, locationName, query)
    }

    override fun logMapUserLocationClick() {
        Events.mapSearchUserLocationClicked()
    }

    override fun logSimpleEvent(type: AnalyticsEvent.TypeEnum) {
        Events.simpleEvent(type)
    }

    override fun logActivitySignUpClick(activityId: Int) {
        Events.activitySignUpClick(activityId)
    }

    /**
     * Overload for SkipType; the argument's static type picks the matching Events.simpleEvent
     * overload.
     */
    override fun logSimpleEvent(type: AnalyticsEvent.SkipType) {
        Events.simpleEvent(type)
    }

    override fun logFollowMoreShopsClicked() {
        Events.clickedFollowMoreShops()
    }

    /**
     * index is passed through without any range check.
     */
    override fun logScreenStopped(screen: AnalyticsEvent.ScreenEnum, rowType: RowType, index: Int) {
        Events.stopView(screen, rowType, index)
    }

    override fun logDismissedPrivacyDialog() {
        Events.dismissedPrivacyAgreement()
    }

    override fun logRewardReadyForPickupClicked(rewardId: Int) {
        Events.logRewardReadyForPickupClicked(rewardId)
    }

    override fun logPickedUpRewardClicked(rewardId: Int) {
        Events.logPickedUpRewardClicked(rewardId)
    }

    override fun logActionInfoClicked(collapsed: Boolean, name: String) {
        // collapsed picks the Events call: true logs collapsedActionInfo and false logs
        // expandedActionInfo, both with the same name.
        if (collapsed) {
            Events.collapsedActionInfo(name)
        } else {
            Events.expandedActionInfo(name)
        }
    }

    override fun logScreenStopped(listType: VerticalListScreen) {
        Events.stopView(listType)
    }

    override fun findYourWayToUsClicked() {
        Events.findYourWayToUsClicked()
    }
}
