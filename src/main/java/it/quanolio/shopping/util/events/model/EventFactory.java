/*
 * Builds AnalyticsEvent objects for user actions and measures how long screens, row items, beacons
 * and event types stay in view. A start call stores the current Date in a static map, keyed by the
 * item, screen or type. The matching stop call reads that Date back and turns the elapsed time
 * into whole seconds with getDurationInSeconds. It then copies item-specific fields onto the event
 * through a fillEvent overload and returns the event. Every factory passes its event through
 * setGlobalInformation, which adds user and device data from the injected UserInfoStrategy and
 * PermissionChecker once they are set. All state is static and shared across the process, and a
 * stop with no earlier start gives a duration of zero instead of failing.
 */
package it.quanolio.shopping.util.events.model;

import android.text.TextUtils;

import it.quanolio.shopping.api.model.rows.Row;
import it.quanolio.shopping.api.model.rows.RowItem;
import it.quanolio.shopping.api.model.rows.RowType;
import it.quanolio.shopping.api.search.model.SearchResultType;
import it.quanolio.shopping.factory.strategies.push.PushMessageIds;
import it.quanolio.shopping.monitoring.beacon.BeaconModel;
import it.quanolio.shopping.sdk.models.Shop;
import it.quanolio.shopping.sdk.models.ShopCategory;
import it.quanolio.shopping.ui.base.detailsnav.NavDirection;
import it.quanolio.shopping.ui.home.movies.common.MovieItem;
import it.quanolio.shopping.ui.posts.reservations.models.PostScreenBundle;
import it.quanolio.shopping.ui.vouchers.details.VoucherDetails;
import it.quanolio.shopping.util.events.AnalyticsEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates analytics events and tracks view start times used for their durations
 */
public class EventFactory {

  /**
   * Start times per screen, written by startView(ScreenEnum) and both startSingle overloads and
   * read by setDuration. Entries are overwritten on each start and not removed by any stop call. A
   * stop that has no fresh start therefore measures from the last start recorded for that screen.
   */
  private static final Map<AnalyticsEvent.ScreenEnum, Date> screenEnumMap = new EnumMap<>(AnalyticsEvent.ScreenEnum.class);
  /**
   * Start times for the one-argument stopView(RowItem.Post), filled by startPostView. This map is
   * separate from viewRowItemPostMap, so a post started with startPostView has no start time when
   * it is stopped through the screen or row overloads, and those report 0.
   */
  private static final Map<RowItem.Post, Date> viewPostMap = new HashMap<>();
  private static final Map<RowItem.Game, Date> viewGameMap = new HashMap<>();
  /**
   * The beacon map is concurrent, and it is the only map here that stop calls shrink:
   * stopBeaconView removes one entry and stopAllBeaconViews clears them all. ConcurrentHashMap
   * rejects null keys, so passing a null beacon to startBeaconView throws NullPointerException.
   */
  private static final ConcurrentHashMap<BeaconModel, Date> viewBeaconMap = new ConcurrentHashMap<>();
  private static final Map<MovieItem, Date> viewMovieMap = new HashMap<>();
  private static final Map<String, Date> viewDemographicsMap = new HashMap<>();
  /**
   * Start times for posts shown on a screen or in a row, filled by startView(RowItem.Post) and
   * read by the two-argument Post stopView overloads. As with the other HashMaps, lookups depend
   * on each item's equals and hashCode.
   */
  private static final Map<RowItem.Post, Date> viewRowItemPostMap = new HashMap<>();
  private static final Map<RowItem.Reward, Date> viewRowItemPrizeMap = new HashMap<>();
  private static final Map<RowItem.Competition, Date> viewRowItemCompetitionMap = new HashMap<>();
  private static final Map<RowItem.Film, Date> viewRowItemFilmMap = new HashMap<>();
  private static final Map<RowItem.Activity, Date> viewRowItemActivityMap = new HashMap<>();
  /**
   * Start times per event type, filled by startTypeEvent and read, without removal, by
   * stopTypeEvent.
   */
  private static final Map<AnalyticsEvent.TypeEnum, Date> typeEventEnumMap = new EnumMap<>(AnalyticsEvent.TypeEnum.class);
  private static final Map<RowItem.ExtraShops, Date> viewRowItemExtraShopsMap = new HashMap<>();

  /**
   * One shared start time for the post detail screen, not one per post. A second
   * startPostDetailView call before the stop resets the clock for whichever post is shown.
   */
  private static Date viewPostDetailStartTime;

  /**
   * Both collaborators stay null until their setters run. setGlobalInformation skips each one's
   * fields while it is null.
   */
  private static UserInfoStrategy userInfoStrategy;
  private static PermissionChecker permissionChecker;


  /**
   * The field is static, so the strategy set here applies to every event built afterwards,
   * including events that other factories are still building.
   */
  public static void setUserInfoStrategy(UserInfoStrategy strategy) {
    EventFactory.userInfoStrategy = strategy;
  }

  public static void setPermissionStrategy(PermissionChecker permissionChecker) {
    EventFactory.permissionChecker = permissionChecker;
  }

  /**
   * Unlike the other start methods, this keeps the first start time. Repeated calls for a beacon
   * that is already tracked leave its original Date in place, so the duration covers the whole
   * time since tracking began.
   */
  public static void startBeaconView(BeaconModel beaconModel) {
    if (!viewBeaconMap.containsKey(beaconModel)) {
      viewBeaconMap.put(beaconModel, new Date());
    }
  }

  /**
   * Start logging time spent on the post screen
   */
  public static void startSingle(RowItem.Post post) {
    // Timing is keyed on the POST screen, not on the post. stopSingle(RowItem.Post) reads that
    // same screen entry whichever post it receives.
    startView(AnalyticsEvent.ScreenEnum.POST);
  }

  /**
   * put overwrites any earlier start for an equal game, so calling start again restarts the
   * measurement.
   */
  public static void startView(RowItem.Game game) {
    viewGameMap.put(game, new Date());
  }

  /**
   * Start logging time spent viewing RowItem.Post
   */
  public static void startView(RowItem.Post post) {
    // Paired with stopView(RowItem.Post, ScreenEnum) and stopView(RowItem.Post, Row), which both
    // read viewRowItemPostMap.
    viewRowItemPostMap.put(post, new Date());
  }

  /**
   * Start logging time spent viewing RowItem.Reward
   */
  public static void startView(RowItem.Reward reward) {
    viewRowItemPrizeMap.put(reward, new Date());
  }

  /**
   * Start logging time spent viewing RowItem.Competition
   */
  public static void startView(RowItem.Competition competition) {
    viewRowItemCompetitionMap.put(competition, new Date());
  }

  /**
   * Start logging time spent viewing RowItem.Film
   */
  public static void startView(RowItem.Film film) {
    viewRowItemFilmMap.put(film, new Date());
  }

  /**
   * Start logging time spent viewing RowItem.Activity
   */
  public static void startView(RowItem.Activity activity) {
    viewRowItemActivityMap.put(activity, new Date());
  }

  /**
   * Start logging time spent viewing MovieItem
   */
  public static void startView(MovieItem movieItem) {
    viewMovieMap.put(movieItem, new Date());
  }

  /**
   * Start logging time spent viewing RowItem.ExtraShops
   */
  public static void startView(RowItem.ExtraShops extraShops) {
    viewRowItemExtraShopsMap.put(extraShops, new Date());
  }

  /**
   * Paired only with the one-argument stopView(RowItem.Post), which reads viewPostMap.
   */
  public static void startPostView(RowItem.Post post) {
    viewPostMap.put(post, new Date());
  }

  /**
   * Paired with stopPostDetailView, which reads this single timestamp.
   */
  public static void startPostDetailView() {
    viewPostDetailStartTime = new Date();
  }

  /**
   * Paired with stopTypeEvent. A second start for the same type restarts its clock.
   */
  public static void startTypeEvent(AnalyticsEvent.TypeEnum typeEnum) {
    typeEventEnumMap.put(typeEnum, new Date());
  }

  /**
   * Each block runs only if its source is set. The timestamp belongs to the user-info block, so it
   * stays unset while no UserInfoStrategy exists. Calling this again on the same event queries
   * both sources again, overwrites the values and stamps a new time.
   */
  public static void setGlobalInformation(AnalyticsEvent event) {
    if (userInfoStrategy != null) {
      event.loggedIn(userInfoStrategy.isLoggedIn())
          .deviceName(userInfoStrategy.getDeviceName())
          .appVersion(userInfoStrategy.getAppVersion())
          .osVersion(userInfoStrategy.getOsVersion())
          .guestId(userInfoStrategy.getGuestId())
          .locationEnabled(userInfoStrategy.getLocationEnabled())
          .notificationsAllowed(userInfoStrategy.getNotificationsAllowed())
          .timestamp(new Date());
    }
    if (permissionChecker != null) {
      event.locationAllowed(permissionChecker.hasLocationPermission())
          .bluetoothEnabled(permissionChecker.hasBlueToothEnabled());
    }
  }

  /**
   * Builds a bare event of the given type with global information and no duration or screen.
   */
  public static AnalyticsEvent typeEvent(AnalyticsEvent.TypeEnum typeEventEnum) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(typeEventEnum);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Same as the one-argument typeEvent, but also sets the screen.
   */
  public static AnalyticsEvent typeEvent(AnalyticsEvent.TypeEnum typeEventEnum, AnalyticsEvent.ScreenEnum screenEnum) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(typeEventEnum);
    event.setScreen(screenEnum);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Creates a viewed post event with the time since the post's view started
   */
  public static AnalyticsEvent stopView(RowItem.Post item, AnalyticsEvent.ScreenEnum screenEnum) {
    // get does not remove the entry, so the start time survives the stop. Example: a post started
    // at t=0 and stopped at t=5s and again at t=12s gives durations 5 and 12.
    Date startTime = viewRowItemPostMap.get(item);
    AnalyticsEvent event = new AnalyticsEvent().type(AnalyticsEvent.TypeEnum.VIEWED_POST).screen(screenEnum);
    event.setDuration(getDurationInSeconds(startTime));
    fillEvent(item, event);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Creates a viewed follow-more-posts event for RowItem.ExtraShops
   */
  public static AnalyticsEvent stopView(RowItem.ExtraShops item) {
    // This overload sets no screen or row. It records the view time and the ids of the contained
    // posts.
    Date startTime = viewRowItemExtraShopsMap.get(item);
    AnalyticsEvent event = new AnalyticsEvent().type(AnalyticsEvent.TypeEnum.VIEWED_FOLLOW_MORE_POSTS);
    event.setDuration(getDurationInSeconds(startTime));
    fillEvent(item, event);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Creates a viewed prize event for RowItem.Reward on the given screen
   */
  public static AnalyticsEvent stopView(RowItem.Reward item, AnalyticsEvent.ScreenEnum screenEnum) {
    // Reads the same reward map as stopView(RowItem.Reward, Row). The two differ only in whether
    // screen or row data is attached.
    Date startTime = viewRowItemPrizeMap.get(item);
    AnalyticsEvent event = new AnalyticsEvent().type(AnalyticsEvent.TypeEnum.VIEWED_PRIZE).screen(screenEnum);
    event.setDuration(getDurationInSeconds(startTime));
    fillEvent(item, event);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Creates a viewed competition event for RowItem.Competition on the given screen
   */
  public static AnalyticsEvent stopView(RowItem.Competition item, AnalyticsEvent.ScreenEnum screenEnum) {
    Date startTime = viewRowItemCompetitionMap.get(item);
    AnalyticsEvent event = new AnalyticsEvent().type(AnalyticsEvent.TypeEnum.VIEWED_COMPETITION).screen(screenEnum);
    event.setDuration(getDurationInSeconds(startTime));
    fillEvent(item, event);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Creates a viewed game event for RowItem.Game on the given screen
   */
  public static AnalyticsEvent stopView(RowItem.Game item, AnalyticsEvent.ScreenEnum screenEnum) {
    // Reads viewGameMap, which startView(RowItem.Game) fills.
    Date startTime = viewGameMap.get(item);
    AnalyticsEvent event = new AnalyticsEvent().type(AnalyticsEvent.TypeEnum.VIEWED_GAME).screen(screenEnum);
    event.setDuration(getDurationInSeconds(startTime));
    fillEvent(item, event);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Creates a viewed cinema film event for MovieItem on the given screen
   */
  public static AnalyticsEvent stopView(MovieItem movieItem, AnalyticsEvent.ScreenEnum screenEnum) {
    Date startTime = viewMovieMap.get(movieItem);
    // The screen is set after the duration here. The order has no effect, because the two fields
    // are independent.
    AnalyticsEvent event = new AnalyticsEvent().type(AnalyticsEvent.TypeEnum.VIEWED_CINEMA_FILM);
    event.setDuration(getDurationInSeconds(startTime));
    event.screen(screenEnum);
    fillEvent(movieItem, event);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Uses the shared viewPostDetailStartTime instead of a per-post map. The event is typed
   * VIEWED_SCREEN with the POST screen and carries the post's id and name.
   */
  public static AnalyticsEvent stopPostDetailView(RowItem.Post post) {
    AnalyticsEvent event = new AnalyticsEvent().type(AnalyticsEvent.TypeEnum.VIEWED_SCREEN);
    event.screen(AnalyticsEvent.ScreenEnum.POST);
    event.setDuration(getDurationInSeconds(viewPostDetailStartTime));
    fillEvent(post, event);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Creates a viewed prize event for RowItem.Reward in the given row
   */
  public static AnalyticsEvent stopView(RowItem.Reward item, Row row) {
    // row must be non-null. Its id and type are copied so the view can be tied to the home-screen
    // row that showed the item.
    Date startTime = viewRowItemPrizeMap.get(item);
    AnalyticsEvent event = new AnalyticsEvent().type(AnalyticsEvent.TypeEnum.VIEWED_PRIZE);
    event.setDuration(getDurationInSeconds(startTime));
    event.setRowId(row.getId());
    event.setRowType(row.getRowType());
    fillEvent(item, event);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Creates a viewed competition event for RowItem.Competition in the given row
   */
  public static AnalyticsEvent stopView(RowItem.Competition item, Row row) {
    // Same pattern as the reward row overload, with the competition map and VIEWED_COMPETITION.
    Date startTime = viewRowItemCompetitionMap.get(item);
    AnalyticsEvent event = new AnalyticsEvent().type(AnalyticsEvent.TypeEnum.VIEWED_COMPETITION);
    event.setDuration(getDurationInSeconds(startTime));
    event.setRowId(row.getId());
    event.setRowType(row.getRowType());
    fillEvent(item, event);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Creates a viewed cinema film event for RowItem.Film in the given row
   */
  public static AnalyticsEvent stopView(RowItem.Film item, Row row) {
    // Reads viewRowItemFilmMap, which startView(RowItem.Film) fills. MovieItem views use
    // viewMovieMap instead.
    Date startTime = viewRowItemFilmMap.get(item);
    AnalyticsEvent event = new AnalyticsEvent().type(AnalyticsEvent.TypeEnum.VIEWED_CINEMA_FILM);
    event.setDuration(getDurationInSeconds(startTime));
    event.setRowId(row.getId());
    event.setRowType(row.getRowType());
    fillEvent(item, event);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Creates a viewed event event for RowItem.Activity in the given row
   */
  public static AnalyticsEvent stopView(RowItem.Activity item, Row row) {
    // Activities are reported as VIEWED_EVENT. The activity's id, name and date go into the event
    // fields.
    Date startTime = viewRowItemActivityMap.get(item);
    AnalyticsEvent event = new AnalyticsEvent().type(AnalyticsEvent.TypeEnum.VIEWED_EVENT);
    event.setDuration(getDurationInSeconds(startTime));
    event.setRowId(row.getId());
    event.setRowType(row.getRowType());
    fillEvent(item, event);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Creates a viewed post event for RowItem.Post in the given row
   */
  public static AnalyticsEvent stopView(RowItem.Post item, Row row) {
    // Shares viewRowItemPostMap with the screen overload, so one start can serve either stop.
    Date startTime = viewRowItemPostMap.get(item);
    AnalyticsEvent event = new AnalyticsEvent().type(AnalyticsEvent.TypeEnum.VIEWED_POST);
    event.setDuration(getDurationInSeconds(startTime));
    event.setRowId(row.getId());
    event.setRowType(row.getRowType());
    fillEvent(item, event);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Creates a viewed follow-more-posts event for RowItem.ExtraShops in the given row
   */
  public static AnalyticsEvent stopView(RowItem.ExtraShops item, Row row) {
    // Row form of the ExtraShops stop. The post ids are joined by fillEvent(RowItem.ExtraShops,
    // AnalyticsEvent).
    Date startTime = viewRowItemExtraShopsMap.get(item);
    AnalyticsEvent event = new AnalyticsEvent().type(AnalyticsEvent.TypeEnum.VIEWED_FOLLOW_MORE_POSTS);
    event.setDuration(getDurationInSeconds(startTime));
    event.setRowId(row.getId());
    event.setRowType(row.getRowType());
    fillEvent(item, event);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Creates a viewed event event for RowItem.Activity on the given screen
   */
  public static AnalyticsEvent stopView(RowItem.Activity item, AnalyticsEvent.ScreenEnum screenEnum) {
    // Screen form of the activity stop. It reads the same map as the row form.
    Date startTime = viewRowItemActivityMap.get(item);
    AnalyticsEvent event = new AnalyticsEvent().type(AnalyticsEvent.TypeEnum.VIEWED_EVENT).screen(screenEnum);
    event.setDuration(getDurationInSeconds(startTime));
    fillEvent(item, event);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Stops tracking the beacon and creates its view event
   */
  public static AnalyticsEvent stopBeaconView(BeaconModel beaconModel) {
    // remove ends tracking and returns the start time in one step. A second stop for the same
    // beacon finds null and reports 0. Example: started at t=0 and stopped at t=7.4s gives 7, and
    // stopping again gives 0.
    Date startTime = viewBeaconMap.remove(beaconModel);
    return createBeaconViewEvent(beaconModel, getDurationInSeconds(startTime));
  }

  /**
   * Create events for all beacons that are currently tracked {@link BeaconModel}
   *
   * @return view events for all beacons that were being tracked
   */
  public static List<AnalyticsEvent> stopAllBeaconViews() {
    List<AnalyticsEvent> beaconEvents = new ArrayList<>();
    // Builds one VIEWED_BEACON event per tracked beacon. Each start time is converted to whole
    // seconds against the time at which that entry is reached.
    viewBeaconMap.forEach((beaconModel, date) -> beaconEvents.add(createBeaconViewEvent(beaconModel, getDurationInSeconds(viewBeaconMap.get(beaconModel)))));
    // Clearing afterwards means the next startBeaconView for any beacon records a new start time.
    viewBeaconMap.clear();
    return beaconEvents;
  }

  /**
   * The duration comes from the caller, and no map is touched. The beacon's UUID must be non-null,
   * because it is converted with toString. Major and minor are copied as they are.
   */
  public static AnalyticsEvent createBeaconViewEvent(BeaconModel beaconModel, int duration) {
    AnalyticsEvent event = new AnalyticsEvent().type(AnalyticsEvent.TypeEnum.VIEWED_BEACON);
    event.setDuration(duration);
    event.setUuid(beaconModel.getUuid().toString());
    event.setMajor(beaconModel.getMajor());
    event.setMinor(beaconModel.getMinor());
    setGlobalInformation(event);
    return event;
  }

  public static AnalyticsEvent stopView(RowItem.Post item) {
    // Reads viewPostMap, which only startPostView fills. A post started with
    // startView(RowItem.Post) reports 0 here.
    Date startTime = viewPostMap.get(item);
    AnalyticsEvent event = new AnalyticsEvent().type(AnalyticsEvent.TypeEnum.VIEWED_POST);
    event.setDuration(getDurationInSeconds(startTime));
    fillEvent(item, event);
    setGlobalInformation(event);
    return event;
  }

  /**
   * typeEvent already adds the global information. The second call repeats it against the same
   * sources and sets a new timestamp.
   */
  public static AnalyticsEvent findMallClicked() {
    AnalyticsEvent event = typeEvent(AnalyticsEvent.TypeEnum.CLICKED_FIND_MALL);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Same shape as findMallClicked, with a different event type.
   */
  public static AnalyticsEvent findYourWayToUsClicked() {
    AnalyticsEvent event = typeEvent(AnalyticsEvent.TypeEnum.CLICKED_FIND_YOUR_WAY_TO_US);
    setGlobalInformation(event);
    return event;
  }

  /**
   * The fillEvent overloads are chosen at compile time from the argument's declared type. Each
   * copies an id and a display name into the matching pair of event fields.
   */
  private static void fillEvent(RowItem.Competition competition, AnalyticsEvent event) {
    event.setCompetitionId(competition.getId());
    event.setCompetitionName(competition.getName());
  }

  private static void fillEvent(RowItem.Game game, AnalyticsEvent event) {
    event.setGameId(game.getId());
    event.setGameName(game.getTitle());
  }

  /**
   * MovieItem and RowItem.Film both write the film id and name fields, so the events look alike
   * whatever the source type was.
   */
  private static void fillEvent(MovieItem movie, AnalyticsEvent event) {
    event.setFilmId(movie.getFilmId());
    event.setFilmName(movie.getTitle());
  }

  private static void fillEvent(RowItem.Film film, AnalyticsEvent event) {
    event.setFilmId(film.getId());
    event.setFilmName(film.getTitle());
  }

  private static void fillEvent(RowItem.Post post, AnalyticsEvent event) {
    event.setPostId(post.getId());
    event.setPostName(post.getName());
  }

  private static void fillEvent(RowItem.Reward reward, AnalyticsEvent event) {
    event.setPrizeId(reward.getId());
    event.setPrizeName(reward.getName());
  }

  private static void fillEvent(VoucherDetails voucherDetails, AnalyticsEvent event) {
    event.setVoucherId(voucherDetails.getId());
    event.setVoucherName(voucherDetails.getName());
  }

  /**
   * Sets the ids of the contained posts as a comma-separated list
   */
  private static void fillEvent(RowItem.ExtraShops extraShops, AnalyticsEvent event) {
    List<String> postIds = new ArrayList<>();
    for (RowItem.Post post : extraShops.getPosts()) {
      postIds.add(String.valueOf(post.getId()));
    }
    event.setPostIds(TextUtils.join(",", postIds));
  }

  /**
   * Unlike its sibling overloads, this one is public. Besides the id and name it copies the
   * activity's date.
   */
  public static void fillEvent(RowItem.Activity activity, AnalyticsEvent event) {
    event.setEventId(activity.getId());
    event.setEventName(activity.getName());
    event.setEventDate(activity.getDate());
  }

  /**
   * The duration comes from the screen's start time through setDuration. field adds a free-form
   * qualifier, stored as given.
   */
  public static AnalyticsEvent stopView(AnalyticsEvent.ScreenEnum screenEnum, String field) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.VIEWED_SCREEN);
    event.setScreen(screenEnum);
    event.setField(field);
    setDuration(screenEnum, event);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Delegates to stopView(ScreenEnum), so the duration and global information are already set
   * before the row data is attached.
   */
  public static AnalyticsEvent stopView(AnalyticsEvent.ScreenEnum screenEnum, RowType rowType, int rowId) {
    AnalyticsEvent event = stopView(screenEnum);
    event.setRowType(rowType);
    event.setRowId(rowId);
    return event;
  }

  /**
   * Screen-view event that also names the game. Its duration still comes from the screen's start
   * time, not from viewGameMap.
   */
  public static AnalyticsEvent stopView(AnalyticsEvent.ScreenEnum screenEnum, int gameId, String gameName) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.VIEWED_SCREEN);
    event.setScreen(screenEnum);
    event.setGameName(gameName);
    event.setGameId(gameId);
    setDuration(screenEnum, event);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Base screen stop used by the other screen overloads and by stopSingle. It returns 0 seconds if
   * startView was never called for the screen.
   */
  public static AnalyticsEvent stopView(AnalyticsEvent.ScreenEnum screenEnum) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.VIEWED_SCREEN);
    event.setScreen(screenEnum);
    setDuration(screenEnum, event);
    setGlobalInformation(event);
    return event;
  }

  /**
   * For callers that measured the time themselves: the duration is used as given, and no map is
   * read.
   */
  public static AnalyticsEvent viewedScreen(AnalyticsEvent.ScreenEnum screenEnum, int duration) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setScreen(screenEnum);
    event.setDuration(duration);
    event.setType(AnalyticsEvent.TypeEnum.VIEWED_SCREEN);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Stops view and sets global params for event based on passed in shop
   */
  public static AnalyticsEvent stopSingle(Shop shop, AnalyticsEvent.ScreenEnum screenEnum) {
    // stopView(screenEnum) already sets the global information. The repeat after fillEvent
    // refreshes it without changing the shop fields.
    AnalyticsEvent event = stopView(screenEnum);
    fillEvent(shop, event);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Stop view and fill event with post id and name
   */
  public static AnalyticsEvent stopSingle(RowItem.Post post) {
    // Reads the POST screen's start time, which startSingle(RowItem.Post) recorded. The post only
    // adds its id and name.
    AnalyticsEvent event = stopView(AnalyticsEvent.ScreenEnum.POST);
    fillEvent(post, event);
    return event;
  }

  public static AnalyticsEvent stopTypeEvent(AnalyticsEvent.TypeEnum typeEventEnum) {
    AnalyticsEvent analyticsEvent = new AnalyticsEvent().type(typeEventEnum);
    // Reads without removing, so repeated stops for one type measure from the same start until
    // startTypeEvent runs again.
    analyticsEvent.setDuration(getDurationInSeconds(typeEventEnumMap.get(typeEventEnum)));
    setGlobalInformation(analyticsEvent);
    return analyticsEvent;
  }

  /**
   * Adds view entry into a map that is being used to calculate view duration
   */
  public static void startSingle(Shop shop, AnalyticsEvent.ScreenEnum screenEnum) {
    // The shop is not part of the key. Two shops opened on the same screen share, and overwrite,
    // one start time.
    startView(screenEnum);
  }

  public static void startView(AnalyticsEvent.ScreenEnum screenEnum) {
    screenEnumMap.put(screenEnum, new Date());
  }

  /**
   * Sets the duration (in seconds) for event (based on time elapsed since start view)
   */
  private static void setDuration(AnalyticsEvent.ScreenEnum screenEnum, AnalyticsEvent event) {
    // Shared by the screen stop overloads. A missing entry gives a duration of 0.
    Date startTime = screenEnumMap.get(screenEnum);
    event.setDuration(getDurationInSeconds(startTime));
  }

  /**
   * The difference is computed in long milliseconds and then truncated by integer division.
   * Example: a start at 10:00:00.000 and a stop at 10:00:02.999 give 2999 / 1000 = 2. A null start
   * time returns 0 without reading the clock difference.
   */
  private static int getDurationInSeconds(Date startTime) {
    Date stopTime = new Date();
    int duration = 0;
    if (startTime != null) {
      long startTimeMs = startTime.getTime();
      long stopTimeMs = stopTime.getTime();
      duration = (int) ((stopTimeMs - startTimeMs) / 1000);
    }
    return duration;
  }

  /**
   * Shorthand method for creating subscribed shop event
   */
  public static AnalyticsEvent subscribedShop(Shop shop, AnalyticsEvent.ScreenEnum screenEnum) {
    // Fills the shop id and name and the screen, then adds the global information. The order of
    // the setters does not matter, since each writes its own field.
    AnalyticsEvent event = new AnalyticsEvent();
    fillEvent(shop, event);
    event.setScreen(screenEnum);
    event.setType(AnalyticsEvent.TypeEnum.SUBSCRIBED_SHOP);
    setGlobalInformation(event);
    return event;
  }


  /**
   * The deeplink string is stored as given, with no parsing or null check.
   */
  public static AnalyticsEvent logCanceledMallSelectionFromDeepLink(String deeplink) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.CANCELED_MALL_SELECTION_FROM_DEEP_LINK);
    event.setDeeplink(deeplink);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Shorthand method for creating unsubscribed shop event
   */
  public static AnalyticsEvent unsubscribedShop(Shop shop, AnalyticsEvent.ScreenEnum screenEnum) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.UNSUBSCRIBED_SHOP);
    fillEvent(shop, event);
    event.setScreen(screenEnum);
    setGlobalInformation(event);
    return event;
  }

  /**
   * mallId is boxed and passed through without a null check, so a null reaches setMallId
   * unchanged.
   */
  public static AnalyticsEvent logSelectedMallFromDeepLink(String deeplink, Integer mallId) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.SELECTED_MALL_FROM_DEEP_LINK);
    event.setDeeplink(deeplink);
    event.setMallId(mallId);
    setGlobalInformation(event);
    return event;
  }

  /**
   * detailEnum says which part of the shop detail was clicked, and it is stored as shopDetail.
   */
  public static AnalyticsEvent clickedShopDetail(Shop shop, AnalyticsEvent.DetailEnum detailEnum) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.CLICKED_SHOP_DETAIL);
    fillEvent(shop, event);
    event.setShopDetail(detailEnum);
    setGlobalInformation(event);
    return event;
  }

  private static void fillEvent(ShopCategory category, AnalyticsEvent event) {
    event.setCategoryId(category.getId());
    event.setCategoryName(category.getName());
  }

  private static void fillEvent(Shop shop, AnalyticsEvent event) {
    event.setShopId(shop.getId());
    event.setShopName(shop.getName());
  }

  /**
   * shops is a preformatted string, stored as given. It is set after setGlobalInformation, which
   * does not touch it.
   */
  public static AnalyticsEvent subscribedToShopCategory(ShopCategory category, String shops, AnalyticsEvent.ScreenEnum screenEnum) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.FOLLOWED_CATEGORY);
    fillEvent(category, event);
    event.setScreen(screenEnum);
    setGlobalInformation(event);
    event.setShops(shops);
    return event;
  }

  /**
   * Mirror of subscribedToShopCategory with the UNFOLLOWED_CATEGORY type.
   */
  public static AnalyticsEvent unsubscribedToShopCategory(ShopCategory category, String shops, AnalyticsEvent.ScreenEnum screenEnum) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.UNFOLLOWED_CATEGORY);
    fillEvent(category, event);
    event.setScreen(screenEnum);
    setGlobalInformation(event);
    event.setShops(shops);
    return event;
  }

  /**
   * Category expand and collapse events carry only the category id and name.
   */
  public static AnalyticsEvent expandCategory(ShopCategory category) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.EXPANDED_CATEGORY);
    fillEvent(category, event);
    setGlobalInformation(event);
    return event;
  }

  public static AnalyticsEvent collapseCategory(ShopCategory category) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.COLLAPSED_CATEGORY);
    fillEvent(category, event);
    setGlobalInformation(event);
    return event;
  }

  /**
   * The call-to-action title is stored in the eventName field. No separate field exists for it.
   */
  public static AnalyticsEvent expandedActionInfo(String callToActionTitle) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.EXPANDED_ACTION_INFO);
    event.setEventName(callToActionTitle);
    setGlobalInformation(event);
    return event;
  }

  public static AnalyticsEvent collapsedActionInfo(String callToActionTitle) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.COLLAPSED_ACTION_INFO);
    event.setEventName(callToActionTitle);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Expand-all and collapse-all events carry no payload beyond the global information.
   */
  public static AnalyticsEvent expandAll() {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.EXPAND_ALL_SHOPS);
    setGlobalInformation(event);
    return event;
  }

  public static AnalyticsEvent collapseAll() {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.COLLAPSE_ALL_SHOPS);
    setGlobalInformation(event);
    return event;
  }

  /**
   * The category id is set only when present. A null id leaves that field at AnalyticsEvent's
   * default, while the name is always set.
   */
  public static AnalyticsEvent clickedPrizeCategory(Integer prizeCategoryId, String categoryName) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.CLICKED_PRIZE_CATEGORY);
    if (prizeCategoryId != null) {
      event.setPrizeCategoryId(prizeCategoryId);
    }
    event.setPrizeCategoryName(categoryName);
    setGlobalInformation(event);
    return event;
  }

  /**
   * The trigger type and title are stored as given, together with the screen that shows the
   * trigger.
   */
  public static AnalyticsEvent clickedActionTrigger(String actionTriggerType, String actionTriggerTitle, AnalyticsEvent.ScreenEnum screenEnum) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.CLICKED_ACTION_TRIGGER);
    event.setActionTriggerType(actionTriggerType);
    event.setActionTriggerTitle(actionTriggerTitle);
    event.setScreen(screenEnum);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Base for every navigateEvent overload. next must be non-null, and the direction value is read
   * from it.
   */
  public static AnalyticsEvent navEvent(AnalyticsEvent.TypeEnum typeEventEnum, NavDirection next) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(typeEventEnum);
    setGlobalInformation(event);
    event.setDirection(next.getDirection());
    return event;
  }

  /**
   * Creates an event for navigating from {@code from} to {@code to}
   */
  public static AnalyticsEvent navigateEvent(RowItem.Competition from, RowItem.Competition to, NavDirection next) {
    // from goes into the normal competition fields through fillEvent, and to goes into the
    // matching To fields. One event therefore describes both ends of the move.
    AnalyticsEvent event = navEvent(AnalyticsEvent.TypeEnum.NAVIGATED_COMPETITION, next);
    fillEvent(from, event);
    event.setCompetitionIdTo(to.getId());
    event.setCompetitionNameTo(to.getName());
    return event;
  }

  /**
   * Same from/to split for posts, using the postIdTo and postNameTo fields.
   */
  public static AnalyticsEvent navigateEvent(RowItem.Post from, RowItem.Post to, NavDirection next) {
    AnalyticsEvent event = navEvent(AnalyticsEvent.TypeEnum.NAVIGATED_POST, next);
    fillEvent(from, event);
    event.setPostIdTo(to.getId());
    event.setPostNameTo(to.getName());
    return event;
  }

  /**
   * Activities use the event fields. fillEvent also copies the from activity's date, while the to
   * side gets only id and name.
   */
  public static AnalyticsEvent navigateEvent(RowItem.Activity from, RowItem.Activity to, NavDirection next) {
    AnalyticsEvent event = navEvent(AnalyticsEvent.TypeEnum.NAVIGATED_EVENT, next);
    fillEvent(from, event);
    event.setEventIdTo(to.getId());
    event.setEventNameTo(to.getName());
    return event;
  }

  /*
   * Creates an event for navigating from {@code from} to {@code to}
   */
  public static AnalyticsEvent navigateEvent(RowItem.Reward from, RowItem.Reward to, NavDirection next) {
    // Sets the from reward's fields directly, which is equivalent to fillEvent(RowItem.Reward,
    // AnalyticsEvent).
    AnalyticsEvent event = navEvent(AnalyticsEvent.TypeEnum.NAVIGATED_PRIZE, next);
    event.setPrizeId(from.getId());
    event.setPrizeName(from.getName());
    event.setPrizeIdTo(to.getId());
    event.setPrizeNameTo(to.getName());
    return event;
  }

  /*
   * Creates an event for navigating from {@code from} to {@code to}
   */
  public static AnalyticsEvent navigateEvent(Shop from, Shop to, NavDirection next) {
    // Shop navigation fills the from shop through fillEvent and the destination shop into shopIdTo
    // and shopNameTo.
    AnalyticsEvent event = navEvent(AnalyticsEvent.TypeEnum.NAVIGATED_SHOP, next);
    fillEvent(from, event);
    event.setShopIdTo(to.getId());
    event.setShopNameTo(to.getName());
    return event;
  }


  /**
   * Vouchers reach fillEvent only through this method. The destination voucher fills the voucher
   * To fields.
   */
  public static AnalyticsEvent navigateEvent(VoucherDetails from, VoucherDetails to, NavDirection next) {
    AnalyticsEvent event = navEvent(AnalyticsEvent.TypeEnum.NAVIGATED_VOUCHER, next);
    fillEvent(from, event);
    event.setVoucherIdTo(to.getId());
    event.setVoucherNameTo(to.getName());
    return event;
  }

  public static AnalyticsEvent clickedFollowMoreShops() {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.CLICKED_FOLLOW_MORE_SHOPS);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Records the current map search text as the query.
   */
  public static AnalyticsEvent mapSearchQueryChange(String query) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.MAP_SEARCH);
    event.setQuery(query);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Shares the CLICKED_LOCATION_SEARCH_RESULT type with mapSearchResultClicked but carries no
   * query or location fields.
   */
  public static AnalyticsEvent mapSearchUserLocationClicked() {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.CLICKED_LOCATION_SEARCH_RESULT);
    setGlobalInformation(event);
    return event;
  }

  public static AnalyticsEvent mapCategoryClicked(String categoryName) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.CLICKED_MAP_CATEGORY);
    event.setCategoryName(categoryName);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Stores the query together with the chosen location's id and name.
   */
  public static AnalyticsEvent mapSearchResultClicked(String locationId, String locationName, String query) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.CLICKED_LOCATION_SEARCH_RESULT);
    event.setQuery(query);
    event.setLocationId(locationId);
    event.setLocationName(locationName);
    setGlobalInformation(event);
    return event;
  }

  public static AnalyticsEvent logClickedDetails(String locationId, String locationName) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.CLICKED_MAP_DETAILS);
    event.setLocationId(locationId);
    event.setLocationName(locationName);
    setGlobalInformation(event);
    return event;
  }

  /**
   * hasUserLocation is boxed and passed through as given, null included.
   */
  public static AnalyticsEvent logClickedDirections(String locationId, String locationName, Boolean hasUserLocation) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.CLICKED_MAP_DIRECTIONS);
    event.setLocationId(locationId);
    event.setLocationName(locationName);
    event.setHasUserLocation(hasUserLocation);
    setGlobalInformation(event);
    return event;
  }

  public static AnalyticsEvent logClickedLocationOnMap(String locationId, String locationName) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.CLICKED_LOCATION_ON_MAP);
    event.setLocationId(locationId);
    event.setLocationName(locationName);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Copies the competition id and name directly, the same fields fillEvent(RowItem.Competition,
   * AnalyticsEvent) would set.
   */
  public static AnalyticsEvent competitionExternalLinkClicked(AnalyticsEvent.ScreenEnum screen, RowItem.Competition competition) {
    AnalyticsEvent event = new AnalyticsEvent()
        .type(AnalyticsEvent.TypeEnum.CLICKED_EXTERNAL_LINK);
    event.setScreen(screen);
    event.setCompetitionId(competition.getId());
    event.setCompetitionName(competition.getName());
    setGlobalInformation(event);
    return event;
  }


  /**
   * Copies only the activity id and name, not the date that fillEvent(RowItem.Activity,
   * AnalyticsEvent) would add.
   */
  public static AnalyticsEvent activityExternalLinkClicked(AnalyticsEvent.ScreenEnum screen, RowItem.Activity activity) {
    AnalyticsEvent event = new AnalyticsEvent()
        .type(AnalyticsEvent.TypeEnum.CLICKED_EXTERNAL_LINK);
    event.setScreen(screen);
    event.setEventId(activity.getId());
    event.setEventName(activity.getName());
    setGlobalInformation(event);
    return event;
  }

  /**
   * Carries only the activity id. No name or date is looked up.
   */
  public static AnalyticsEvent activitySignUpClick(int activityId) {
    AnalyticsEvent event = new AnalyticsEvent()
        .type(AnalyticsEvent.TypeEnum.CLICKED_EVENT_SIGN_UP);
    event.setEventId(activityId);
    setGlobalInformation(event);
    return event;
  }

  /**
   * The screen and post both come from the bundle, which must be non-null and hold a non-null
   * post.
   */
  public static AnalyticsEvent clickReserveItemButton(PostScreenBundle postScreenBundle) {
    AnalyticsEvent event = new AnalyticsEvent()
        .type(AnalyticsEvent.TypeEnum.RESERVE_ITEM_BUTTON);
    setGlobalInformation(event);
    event.setScreen(postScreenBundle.getScreenEnum());
    fillEvent(postScreenBundle.getPost(), event);
    return event;
  }

  /**
   * Same as clickReserveItemButton, with the banner type.
   */
  public static AnalyticsEvent clickReserveItemBanner(PostScreenBundle postScreenBundle) {
    AnalyticsEvent event = new AnalyticsEvent()
        .type(AnalyticsEvent.TypeEnum.RESERVE_ITEM_BANNER);
    setGlobalInformation(event);
    event.setScreen(postScreenBundle.getScreenEnum());
    fillEvent(postScreenBundle.getPost(), event);
    return event;
  }

  /**
   * typeEvent already adds the global information. The group name is stored as given.
   */
  public static AnalyticsEvent openingHoursGroupClicked(String name) {
    AnalyticsEvent event = typeEvent(AnalyticsEvent.TypeEnum.CLICKED_OPENING_HOURS_GROUP);
    event.setOpeningHoursGroupName(name);
    setGlobalInformation(event);
    return event;
  }

  /**
   * The floor label is stored as given.
   */
  public static AnalyticsEvent floorClickedEvent(String floor) {
    AnalyticsEvent event = new AnalyticsEvent()
        .type(AnalyticsEvent.TypeEnum.CLICKED_FLOOR);
    event.setFloor(floor);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Filters are joined with commas using each element's string form. Example: two filters A and B
   * give "A,B". A null or empty list leaves the filters field unset.
   */
  public static AnalyticsEvent savedInboxSettings(List<AnalyticsEvent.EventLogInboxFilter> activeFilters) {
    AnalyticsEvent event = new AnalyticsEvent()
        .type(AnalyticsEvent.TypeEnum.SAVED_INBOX_SETTINGS);
    setGlobalInformation(event);
    if (activeFilters != null && !activeFilters.isEmpty()) {
      event.setFilters(TextUtils.join(",", activeFilters));
    }
    return event;
  }

  /**
   * Shorthand method for creating rejected reservation consent event
   */
  public static AnalyticsEvent rejectReservationConsent(RowItem.Post post) {
    // Carries only the post's id and name, with no duration or screen.
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.REJECTED_RESERVATIONS_CONSENT);
    setGlobalInformation(event);
    fillEvent(post, event);
    return event;
  }

  /**
   * Shorthand method for subscribing to categories intro event
   */
  public static AnalyticsEvent categoriesSubscribed(String categories) {
    // The category list is a preformatted string, stored as given.
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.ONB_FOLLOWED_BY_CATEGORY);
    event.setCategories(categories);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Shorthand method for subscribing to shops intro event
   */
  public static AnalyticsEvent introShopsSubscribed(String shops) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.ONB_FOLLOWED_SHOPS);
    event.setShops(shops);
    setGlobalInformation(event);
    return event;
  }

  /**
   * The earn rule id and name are stored in the region fields. Balance and points are copied as
   * given.
   */
  public static AnalyticsEvent earnedPoints(int loyaltyBalance, AnalyticsEvent.EarnedPointsType earnedPointsType, int points, Integer earnRuleId, String earnRuleName) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.EARNED_POINTS);
    event.setBalance(loyaltyBalance);
    event.setEarnedType(earnedPointsType);
    event.setPoints(points);
    event.setRegionId(earnRuleId);
    event.setRegionName(earnRuleName);
    setGlobalInformation(event);
    return event;
  }

  /**
   * The redemption id and reward name go into the prize fields.
   */
  public static AnalyticsEvent spentPoints(int loyaltyBalance, int points, Integer redemptionId, String rewardName) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.setType(AnalyticsEvent.TypeEnum.SPENT_POINTS);
    event.setBalance(loyaltyBalance);
    event.setPoints(points);
    event.setPrizeId(redemptionId);
    event.setPrizeName(rewardName);
    setGlobalInformation(event);
    return event;
  }

  /**
   * The key of the skipped question is stored in the field attribute.
   */
  public static AnalyticsEvent demographicsSkipQuestionEvent(String key) {
    AnalyticsEvent event = new AnalyticsEvent()
        .type(AnalyticsEvent.TypeEnum.ONB_DEMOGRAPHICS_SKIP_QUESTION);
    event.setField(key);
    setGlobalInformation(event);
    return event;
  }

  /**
   * skipType says what was skipped. The event has no other payload.
   */
  public static AnalyticsEvent skipEvent(AnalyticsEvent.SkipType skipType) {
    AnalyticsEvent event = new AnalyticsEvent()
        .type(AnalyticsEvent.TypeEnum.SKIPPED);
    event.setSkipType(skipType);
    setGlobalInformation(event);
    return event;
  }

  /**
   * The game id and name are boxed and stored as given.
   */
  public static AnalyticsEvent logClickedPlayAgain(Integer gameId, String gameName) {
    AnalyticsEvent event = new AnalyticsEvent()
        .type(AnalyticsEvent.TypeEnum.CLICKED_PLAY_AGAIN);
    event.setGameId(gameId);
    event.setGameName(gameName);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Both rowItem and row must be non-null. The item id comes from the row item, and the row id and
   * type come from the row.
   */
  public static AnalyticsEvent clickedRowItem(RowItem rowItem, Row row) {
    AnalyticsEvent event = new AnalyticsEvent()
        .type(AnalyticsEvent.TypeEnum.CLICKED_ROW_ITEM);
    event.setItemId(rowItem.getId());
    event.setRowId(row.getId());
    event.setRowType(row.getRowType());
    setGlobalInformation(event);
    return event;
  }

  /**
   * Records which row's see-all control was used, by the row's id and type.
   */
  public static AnalyticsEvent clickedSeeAll(Row row) {
    AnalyticsEvent event = new AnalyticsEvent()
        .type(AnalyticsEvent.TypeEnum.CLICKED_SEE_ALL);
    event.setRowId(row.getId());
    event.setRowType(row.getRowType());
    setGlobalInformation(event);
    return event;
  }

  /**
   * Sets the shop id directly and the post id through the fluent postId. Both arguments must be
   * non-null.
   */
  public static AnalyticsEvent clickedToShop(Shop shop, RowItem.Post post) {
    AnalyticsEvent event = new AnalyticsEvent()
        .type(AnalyticsEvent.TypeEnum.TO_SHOP_FROM_CAMPAIGN);
    event.setShopId(shop.getId());
    event.postId(post.getId());
    setGlobalInformation(event);
    return event;
  }

  /**
   * pushMessageIds must be non-null. Each id and the deeplink is copied only when present, so
   * absent values leave their fields untouched.
   */
  public static AnalyticsEvent openedFromPushEvent(PushMessageIds pushMessageIds, String deeplink) {
    AnalyticsEvent event = new AnalyticsEvent()
        .type(AnalyticsEvent.TypeEnum.OPENED_FROM_PUSH);
    if (pushMessageIds.getGuestPushMessageId() != null) {
      event.setGuestPushMessageId(pushMessageIds.getGuestPushMessageId());
    }
    if (pushMessageIds.getPushMessageId() != null) {
      event.setPushMessageId(pushMessageIds.getPushMessageId());
    }
    if (deeplink != null) {
      event.setDeeplink(deeplink);
    }
    setGlobalInformation(event);
    return event;
  }

  /**
   * The redemption id is boxed and passed through unchanged.
   */
  public static AnalyticsEvent logRewardReadyForPickupClicked(Integer redemptionId) {
    AnalyticsEvent event = typeEvent(AnalyticsEvent.TypeEnum.CLICKED_REWARD_READY_FOR_PICKUP);
    event.setRedemptionId(redemptionId);
    setGlobalInformation(event);
    return event;
  }

  /**
   * timeLeft is copied as given, without unit conversion.
   */
  public static AnalyticsEvent pickedUpRewardClicked(Integer timeLeft) {
    AnalyticsEvent event = typeEvent(AnalyticsEvent.TypeEnum.CLICKED_PICKED_UP_REWARD);
    event.setTimeLeft(timeLeft);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Copies the reward id and name into the prize fields directly.
   */
  public static AnalyticsEvent canceledRedemption(RowItem.Reward reward) {
    AnalyticsEvent event = new AnalyticsEvent()
        .type(AnalyticsEvent.TypeEnum.CANCELED_REDEMPTION);
    event.setPrizeId(reward.getId());
    event.setPrizeName(reward.getName());
    setGlobalInformation(event);
    return event;
  }

  /**
   * Records the consent choice as given.
   */
  public static AnalyticsEvent clickedThirdPartyDataSharing(boolean isAllowed) {
    AnalyticsEvent event = new AnalyticsEvent()
        .type(AnalyticsEvent.TypeEnum.CLICKED_THIRD_PARTY_DATA);
    event.setAllowed(isAllowed);
    setGlobalInformation(event);
    return event;
  }

  /**
   * The deeplink is stored as given, with no null check.
   */
  public static AnalyticsEvent logAppOpenedFromDeeplink(String deeplink) {
    AnalyticsEvent event = new AnalyticsEvent()
        .type(AnalyticsEvent.TypeEnum.OPENED_FROM_LINK);
    event.setDeeplink(deeplink);
    setGlobalInformation(event);
    return event;
  }

  /**
   * Demographics close and do-it-later events carry only the global information.
   */
  public static AnalyticsEvent demographicsClosedEvent() {
    AnalyticsEvent event = new AnalyticsEvent()
        .type(AnalyticsEvent.TypeEnum.ONB_DEMOGRAPHICS_CLOSE);
    setGlobalInformation(event);
    return event;
  }

  public static AnalyticsEvent demographicsDoItLaterEvent() {
    AnalyticsEvent event = new AnalyticsEvent()
        .type(AnalyticsEvent.TypeEnum.ONB_DEMOGRAPHICS_DO_IT_LATER);
    setGlobalInformation(event);
    return event;
  }

  /**
   * The content type is the enum constant's name(). Example: a constant ARTICLE is stored as
   * "ARTICLE". type must be non-null.
   */
  public static AnalyticsEvent searchResultClicked(int id, SearchResultType type, String query) {
    AnalyticsEvent event = new AnalyticsEvent()
        .type(AnalyticsEvent.TypeEnum.CLICKED_SEARCH_RESULT);
    event.setContentId(id);
    event.setContentType(type.name());
    event.setQuery(query);
    setGlobalInformation(event);

    return event;
  }

  /**
   * Built with the fluent type and screen setters, then given global information.
   */
  public static AnalyticsEvent searchButtonClicked(AnalyticsEvent.ScreenEnum screen) {
    AnalyticsEvent event = new AnalyticsEvent()
        .type(AnalyticsEvent.TypeEnum.CLICKED_SEARCH_BUTTON)
        .screen(screen);
    setGlobalInformation(event);
    return event;
  }
}
