/*
 * Holds one analytics event as a flat record that Realm can persist and Gson can turn into JSON,
 * with every field tied to a fixed wire key by its @SerializedName annotation. Callers fill an
 * event in two ways that write the same fields: chainable methods that set a value and return the
 * same instance, and plain set* methods. Choices taken from the nested enums are stored as their
 * string value, and the getters for type, screen, shop detail and earned type turn that string
 * back into a constant. The constructor presets the platform, and the timestamp is formatted once,
 * when it is set. If Realm manages an instance, its setters must run inside a write transaction.
 */
package it.quanolio.shopping.util.events;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import it.quanolio.shopping.api.model.rows.RowType;
import it.quanolio.shopping.sdk.util.QuanolioTime;

import java.util.Calendar;
import java.util.Date;

/**
 * Extending RealmObject makes each non-static, non-transient field a stored column. Adding,
 * renaming or retyping a field therefore changes the Realm schema as well as the JSON, which Realm
 * normally handles through a schema migration. The Java field name and the JSON key are
 * independent, because the key comes from the annotation.
 */
public class AnalyticsEvent extends RealmObject {
    /**
     * Holds the value of a TypeEnum constant as plain text. getType parses it back with valueOf,
     * so any text written through setType(String) must match a constant name exactly, or getType
     * will throw.
     */
    @SerializedName("type")
    private String type;
    /**
     * Holds the value of a ScreenEnum constant, or any raw text passed to setScreen(String).
     * getScreen parses it, with the same exact-name rule that applies to type.
     */
    @SerializedName("screen")
    private String screen;
    /**
     * Written from a SkipType constant or from raw text, and read back only as a string by
     * getSkipType. No parsing happens on the way out, so unlike type and screen, any text
     * round-trips here.
     */
    @SerializedName("skip_type")
    private String skipType;
    @SerializedName("prize_name")
    private String prizeName;
    /**
     * Ids are boxed Integer rather than int, so an id that was never set stays null instead of 0.
     * Under Gson's default settings, a null field is left out of the JSON rather than sent as a
     * value.
     */
    @SerializedName("prize_id")
    private Integer prizeId;
    @SerializedName("location_id")
    private String locationId;
    @SerializedName("location_name")
    private String locationName;
    @SerializedName("shop_id")
    private Integer shopId;
    @SerializedName("shop_name")
    private String shopName;
    @SerializedName("category_id")
    private Integer categoryId;
    @SerializedName("direction")
    private String direction;
    @SerializedName("field")
    private String field;
    @SerializedName("category_name")
    private String categoryName;
    /**
     * Holds the value of a DetailEnum constant. It is written by shopDetail() and setShopDetail,
     * and parsed back by getShopDetail.
     */
    @SerializedName("shop_detail")
    private String shopDetail;
    @SerializedName("balance")
    private Integer balance;
    @SerializedName("post_id")
    private Integer postId;
    @SerializedName("post_name")
    private String postName;
    @SerializedName("points")
    private Integer points;
    @SerializedName("allowed")
    private Boolean allowed;
    @SerializedName("notifications_allowed")
    private Boolean notificationsAllowed;
    /**
     * The upper-case keys from here on (DURATION, MAJOR, MINOR, UUID and the device-state block)
     * differ in case from the lower-case ones around them. JSON keys are case-sensitive, so
     * changing the case in an annotation changes the key the receiver gets.
     */
    @SerializedName("DURATION")
    private Integer duration;
    @SerializedName("MAJOR")
    private Integer major;
    @SerializedName("MINOR")
    private Integer minor;

    /**
     * Stored as already-formatted text. The only way to set it is timestamp(Date), which goes
     * through the private setTimestamp, and no public method takes a raw string for it.
     */
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("UUID")
    private String uuid;
    @SerializedName("LOGGED_IN")
    private Boolean loggedIn;
    @SerializedName("DEVICE_SUPPORTED")
    private Boolean deviceSupported;
    @SerializedName("BLUETOOTH_ENABLED")
    private Boolean bluetoothEnabled;
    /**
     * Unlike the Boolean fields around it, this is a primitive, so it starts as false and can
     * never be null. Under Gson's default settings it is therefore always written, as false when
     * never set, while an unset Boolean neighbour is left out.
     */
    @SerializedName("LOCATION_ENABLED")
    private boolean locationEnabled;
    @SerializedName("LOCATION_ALLOWED")
    private Boolean locationAllowed;
    /**
     * The deprecation mark only produces compile-time warnings. fromList(), setFromList and
     * getFromList still write and read this field, and it is still serialized under FROM_LIST.
     */
    @SerializedName("FROM_LIST")
    @Deprecated
    private Boolean fromList;
    @SerializedName("APP_VERSION")
    private String appVersion;
    @SerializedName("OS_VERSION")
    private String osVersion;
    @SerializedName("device_name")
    private String deviceName;
    /**
     * A caller-supplied string stored as given. Unlike timestamp, no formatting or date conversion
     * happens here.
     */
    @SerializedName("event_date")
    private String eventDate;
    @SerializedName("event_name")
    private String eventName;
    @SerializedName("day_date")
    private String dayDate;
    @SerializedName("event_id")
    private Integer eventId;
    /**
     * guestId is one of the only two fields that toString prints, together with type.
     */
    @SerializedName("guest_id")
    private Integer guestId;
    /**
     * Preset to ANDROID by the constructor. setPlatform can overwrite it, and a JSON document that
     * carries a platform key replaces it when Gson deserializes into a new instance.
     */
    @SerializedName("platform")
    private String platform;
    @SerializedName("deep_link")
    private String deeplink;
    @SerializedName("has_user_location")
    private Boolean hasUserLocation;
    @SerializedName("competition_name")
    private String competitionName;
    @SerializedName("competition_id")
    private Integer competitionId;
    /**
     * Holds the value of a PostListEnum constant, written by list() and setList. getList returns
     * the raw text without parsing it.
     */
    @Deprecated
    @SerializedName("list")
    private String list;
    /**
     * Each *_to field shadows a field with the same base name (event, prize, shop, post,
     * competition, voucher) under a key ending in _to. One event can therefore carry two items of
     * the same kind, each with its own id and name.
     */
    @SerializedName("event_id_to")
    private Integer eventIdTo;
    @SerializedName("prize_id_to")
    private Integer prizeIdTo;
    @SerializedName("shop_id_to")
    private Integer shopIdTo;
    @SerializedName("post_id_to")
    private Integer postIdTo;
    @SerializedName("competition_id_to")
    private Integer competitionIdTo;
    /**
     * postIds is held as one string, not as a collection, and so are shops, updated_fields,
     * categories and filters below. The caller decides how several values are joined, and the text
     * is passed through unchanged.
     */
    @SerializedName("post_ids")
    private String postIds;
    @SerializedName("event_name_to")
    private String eventNameTo;
    @SerializedName("prize_name_to")
    private String prizeNameTo;
    @SerializedName("shop_name_to")
    private String shopNameTo;
    @SerializedName("post_name_to")
    private String postNameTo;
    @SerializedName("competition_name_to")
    private String competitionNameTo;
    /**
     * Holds the value of an EarnedPointsType constant, written by setEarnedType and parsed back by
     * getEarnedType.
     */
    @SerializedName("earned_type")
    private String earnedType;
    @SerializedName("push_message_id")
    private String pushMessageId;
    /**
     * Voucher ids, including voucherIdTo, are strings, unlike the Integer ids of shops, posts,
     * prizes and competitions, so their setters take text.
     */
    @SerializedName("voucher_id")
    private String voucherId;
    @SerializedName("voucher_name")
    private String voucherName;
    @SerializedName("shops")
    private String shops;
    @SerializedName("voucher_id_to")
    private String voucherIdTo;
    @SerializedName("voucher_name_to")
    private String voucherNameTo;
    @SerializedName("query")
    private String query;
    @SerializedName("guest_push_message_id")
    private String guestPushMessageId;
    @SerializedName("skipped")
    private String skipped;
    @SerializedName("updated_fields")
    private String updatedFields;
    @SerializedName("categories")
    private String categories;
    @SerializedName("filters")
    private String filters;
    @SerializedName("mall_id")
    private Integer mallId;
    @SerializedName("region_id")
    private Integer regionId;
    @SerializedName("region_name")
    private String regionName;
    @SerializedName("film_name")
    private String filmName;
    @SerializedName("film_id")
    private Integer filmId;
    @SerializedName("floor")
    private String floor;
    @SerializedName("time_left")
    private Integer timeLeft;
    @SerializedName("prize_category_id")
    private Integer prizeCategoryId;
    @SerializedName("prize_category_name")
    private String prizeCategoryName;
    @SerializedName("redemption_id")
    private Integer redemptionId;
    @SerializedName("game_id")
    private Integer gameId;
    @SerializedName("game_name")
    private String gameName;
    @SerializedName("row_id")
    private Integer rowId;

    /**
     * Filled from RowType.getSerializedName(), so it holds whatever text RowType provides rather
     * than the name of a local enum. getRowType returns that string without parsing it.
     */
    @SerializedName("row_type")
    private String rowType;
    @SerializedName("action_trigger_type")
    private String actionTriggerType;
    @SerializedName("action_trigger_title")
    private String actionTriggerTitle;
    @SerializedName("content_id")
    private Integer contentId;
    @SerializedName("content_type")
    private String contentType;
    @SerializedName("item_id")
    private Integer itemId;
    @SerializedName("opened_from")
    private String openedFrom;
    /**
     * Sent under the generic key "name", which is not derived from the field name. Renaming the
     * Java field keeps the key, while editing the annotation changes it for every event that
     * carries an opening-hours group.
     */
    @SerializedName("name")
    private String openingHoursGroupName;

    /**
     * Realm and Gson both use a public no-argument constructor. Gson calls it before filling the
     * fields from JSON, so platform keeps ANDROID unless the document supplies its own value.
     */
    public AnalyticsEvent() {
        platform = "ANDROID";
    }

    /**
     * Wraps the instant in a Calendar and formats it with QuanolioTime.prettyTime.
     * Calendar.getInstance takes the device's default time zone and locale, so the resulting text
     * can depend on device settings, to the extent that prettyTime reads them. A null date makes
     * Calendar.setTime throw NullPointerException before the field is touched.
     */
    private void setTimestamp(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        timestamp = QuanolioTime.prettyTime(calendar);
    }

    @Override
    public String toString() {
        // Prints only type and guestId. Two events that differ in any other field produce the same
        // text, so this output cannot tell them apart.
        return "AnalyticsEvent{" +
                "type='" + type + '\'' +
                ", guestId=" + guestId +
                '}';
    }

    public enum ScreenEnum {
        @SerializedName("HOME_INBOX") HOME_INBOX("HOME_INBOX"),
        @SerializedName("PARKING") PARKING("PARKING"),
        @SerializedName("EVENT") EVENT("EVENT"),
        @SerializedName("HOME_EVENTS") HOME_EVENTS("HOME_EVENTS"),
        @SerializedName("HOME_CINEMA") HOME_CINEMA("HOME_CINEMA"),
        @SerializedName("SHOPS") SHOPS("SHOPS"),
        @SerializedName("SHOP") SHOP("SHOP"),
        @SerializedName("SHOP_POSTS") SHOP_POSTS("SHOP_POSTS"),
        @SerializedName("LOYALTY") LOYALTY("LOYALTY"),
        @SerializedName("PROFILE_SETTINGS") PROFILE_SETTINGS("PROFILE_SETTINGS"),
        @SerializedName("TRANSACTIONS") TRANSACTIONS("TRANSACTIONS"),
        @SerializedName("PRIZES") PRIZES("PRIZES"),
        @SerializedName("PRIZE") PRIZE("PRIZE"),
        @SerializedName("COMPETITION") COMPETITION("COMPETITION"),
        @SerializedName("TIER_DETAILS") TIER_DETAILS("TIER_DETAILS"),
        @SerializedName("POST") POST("POST"),
        @SerializedName("POSTS") POSTS("POSTS"),
        @SerializedName("MORE") MORE("MORE"),
        @SerializedName("INTRO_SLIDES") INTRO_SLIDES("INTRO_SLIDES"),
        @SerializedName("FOLLOW_SHOP_CATEGORIES") FOLLOW_SHOP_CATEGORIES("FOLLOW_SHOP_CATEGORIES"),
        @SerializedName("CNC_SLIDES") CNC_SLIDES("CNC_SLIDES"),
        @SerializedName("SEARCH") SEARCH("SEARCH"),
        @SerializedName("ALLOW_THIRD_PARTY_DATA") ALLOW_THIRD_PARTY_DATA("ALLOW_THIRD_PARTY_DATA"),
        @SerializedName("HOME") HOME("HOME"),
        @SerializedName("EVENTS") EVENTS("EVENTS"),
        @SerializedName("FILMS") FILMS("FILMS"),
        @SerializedName("FOLLOW_MORE_SHOPS") FOLLOW_MORE_SHOPS("FOLLOW_MORE_SHOPS"),
        @SerializedName("MAP") MAP("MAP"),
        @SerializedName("SCANNER") SCANNER("SCANNER"),
        @SerializedName("LOCATIONS") LOCATIONS("LOCATIONS"),
        @SerializedName("MALL_SELECTOR") MALL_SELECTOR("MALL_SELECTOR"),
        @SerializedName("VISIT_US") VISIT_US("VISIT_US"),
        @SerializedName("COMPETITIONS") COMPETITIONS("COMPETITIONS"),
        @SerializedName("FOLLOW_X_SHOPS") FOLLOW_X_SHOPS("FOLLOW_X_SHOPS"),
        @SerializedName("VOUCHERS") VOUCHERS("VOUCHERS"),
        @SerializedName("VOUCHER") VOUCHER("VOUCHER"),
        @SerializedName("UPGRADE_SLIDES") UPGRADE_SLIDES("UPGRADE_SLIDES"),
        @SerializedName("UPGRADE_PROFILE") UPGRADE_PROFILE("UPGRADE_PROFILE"),
        @SerializedName("WELCOME") WELCOME("WELCOME"),
        @SerializedName("SIGN_IN_LOYALTY") SIGN_IN_LOYALTY("SIGN_IN_LOYALTY"),
        @SerializedName("ACTIONS_INFO") ACTIONS_INFO("ACTIONS_INFO"),
        @SerializedName("SIGN_IN_CONVERSATIONS") SIGN_IN_CONVERSATIONS("SIGN_IN_CONVERSATIONS"),
        @SerializedName("WHERE_TO_FIND_CODES") WHERE_TO_FIND_CODES("WHERE_TO_FIND_CODES"),
        @SerializedName("REDEMPTION_CONFIRMATION") REDEMPTION_CONFIRMATION("REDEMPTION_CONFIRMATION"),
        @SerializedName("PARKING_INFO") PARKING_INFO("PARKING_INFO"),
        @SerializedName("POINT_EXPIRY") POINT_EXPIRY("POINT_EXPIRY"),
        @SerializedName("GAME") GAME("GAME"),
        @SerializedName("GAMES") GAMES("GAMES"),
        @SerializedName("GAME_PLAY") GAME_PLAY("GAME_PLAY"),
        @SerializedName("SIGN_IN") SIGN_IN("SIGN_IN"),
        @SerializedName("CHANGE_EMAIL") CHANGE_EMAIL("CHANGE_EMAIL"),
        @SerializedName("ONB_DEMOGRAPHICS") ONB_DEMOGRAPHICS("ONB_DEMOGRAPHICS");

        /**
         * The outer class reads this private field directly, for example as screen.value, which
         * Java allows because the enum is nested inside it.
         */
        private final String value;

        ScreenEnum(String value) {
            this.value = value;
        }

        /**
         * String.valueOf turns a null into the text "null" instead of throwing. Every constant
         * above passes a literal, so value is never null here.
         */
        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }



    /**
     * setSkipType(SkipType) stores the value of a constant in skipType. getSkipType returns that
     * raw string, not a SkipType, so nothing in this class converts the text back into a constant.
     */
    public enum SkipType {
        @SerializedName("SHOP_FOLLOW") SHOP_FOLLOW("SHOP_FOLLOW"),
        @SerializedName("LOCATION_ON_PRIZES") LOCATION_ON_PRIZES("LOCATION_ON_PRIZES"),
        @SerializedName("LOCATION_ON_INBOX") LOCATION_ON_INBOX("LOCATION_ON_INBOX"),
        @SerializedName("CNC") CNC("CNC"),
        @SerializedName("OFFERS_AND_NEWS") OFFERS_AND_NEWS("OFFERS_AND_NEWS"),
        @SerializedName("AUTHENTICATION") AUTHENTICATION("AUTHENTICATION");

        private final String value;

        SkipType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    /**
     * Written into the list field by list() and setList. With two constants, the stored text is
     * either ALL or FAVORITES when it comes from this enum.
     */
    public enum PostListEnum {
        @SerializedName("ALL") ALL("ALL"),
        @SerializedName("FAVORITES") FAVORITES("FAVORITES");

        private final String value;

        PostListEnum(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    /**
     * MAP and POSTS also appear in ScreenEnum with the same text. Their values land in different
     * fields (shopDetail here, screen there), so the field, not the string, shows which enum
     * produced them.
     */
    public enum DetailEnum {
        @SerializedName("EMAIL") EMAIL("EMAIL"),
        @SerializedName("FACEBOOK") FACEBOOK("FACEBOOK"),
        @SerializedName("HOURS") HOURS("HOURS"),
        @SerializedName("WEB") WEB("WEB"),
        @SerializedName("PHONE") PHONE("PHONE"),
        @SerializedName("MAP") MAP("MAP"),
        @SerializedName("POSTS") POSTS("POSTS"),
        @SerializedName("DIRECTIONS") DIRECTIONS("DIRECTIONS");

        private final String value;

        DetailEnum(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    /**
     * With a single constant, valueOf accepts only SHOW_CNC_ONLY and rejects any other text with
     * IllegalArgumentException. toString returns that same text.
     */
    public enum EventLogInboxFilter {
        @SerializedName("SHOW_CNC_ONLY") SHOW_CNC_ONLY("SHOW_CNC_ONLY");

        private final String value;

        EventLogInboxFilter(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    /**
     * FOLLOW_X_SHOPS also exists in ScreenEnum with identical text. Here it fills earnedType, and
     * getEarnedType resolves it against this enum only.
     */
    public enum EarnedPointsType {
        @SerializedName("REGION_VISIT") REGION_VISIT("REGION_VISIT"),
        @SerializedName("SCAN_CODE") SCAN_CODE("SCAN_CODE"),
        @SerializedName("SIGNUP") SIGNUP("SIGNUP"),
        @SerializedName("PROFILE_COMPLETE") PROFILE_COMPLETE("PROFILE_COMPLETE"),
        @SerializedName("FOLLOW_X_SHOPS") FOLLOW_X_SHOPS("FOLLOW_X_SHOPS");

        private final String value;

        EarnedPointsType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }


    public enum TypeEnum {
        @SerializedName("APP_START") APP_START("APP_START"),
        @SerializedName("VIEWED_SCREEN") VIEWED_SCREEN("VIEWED_SCREEN"),
        @SerializedName("ACCEPTED_PARKING_CONSENT") ACCEPTED_PARKING_CONSENT("ACCEPTED_PARKING_CONSENT"),
        @SerializedName("DECLINED_PARKING_CONSENT") DECLINED_PARKING_CONSENT("DECLINED_PARKING_CONSENT"),
        @SerializedName("VIEWED_CINEMA_FILM") VIEWED_CINEMA_FILM("VIEWED_CINEMA_FILM"),
        @SerializedName("VIEWED_GAME") VIEWED_GAME("VIEWED_GAME"),
        @SerializedName("VIEWED_POST") VIEWED_POST("VIEWED_POST"),
        @SerializedName("CLICKED_SEARCH_RESULT") CLICKED_SEARCH_RESULT("CLICKED_SEARCH_RESULT"),
        @SerializedName("CLICKED_EVENT_SIGN_UP") CLICKED_EVENT_SIGN_UP("CLICKED_EVENT_SIGN_UP"),
        @SerializedName("CLICKED_MALL_SELECTOR") CLICKED_MALL_SELECTOR("CLICKED_MALL_SELECTOR"),
        @SerializedName("SELECTED_MALL") SELECTED_MALL("SELECTED_MALL"),
        @SerializedName("CLICKED_LOCATION_SEARCH_RESULT") CLICKED_LOCATION_SEARCH_RESULT("CLICKED_LOCATION_SEARCH_RESULT"),
        @SerializedName("CLICKED_USER_LOCATION_SEARCH_RESULT") CLICKED_USER_LOCATION_SEARCH_RESULT("CLICKED_USER_LOCATION_SEARCH_RESULT"),
        @SerializedName("CLICKED_MAP_CATEGORY") CLICKED_MAP_CATEGORY("CLICKED_MAP_CATEGORY"),
        @SerializedName("CLICKED_MAP_DIRECTIONS") CLICKED_MAP_DIRECTIONS("CLICKED_MAP_DIRECTIONS"),
        @SerializedName("CLICKED_MAP_DETAILS") CLICKED_MAP_DETAILS("CLICKED_MAP_DETAILS"),
        @SerializedName("CLICKED_LOCATION_ON_MAP") CLICKED_LOCATION_ON_MAP("CLICKED_LOCATION_ON_MAP"),
        @SerializedName("CLICKED_OPEN_TIER_INFO_CARD") CLICKED_OPEN_TIER_INFO_CARD("CLICKED_OPEN_TIER_INFO_CARD"),
        @SerializedName("MAP_SEARCH") MAP_SEARCH("MAP_SEARCH"),
        @SerializedName("CLICKED_PRIZE_CATEGORY") CLICKED_PRIZE_CATEGORY("CLICKED_PRIZE_CATEGORY"),
        @SerializedName("CLICKED_SEARCH_BUTTON") CLICKED_SEARCH_BUTTON("CLICKED_SEARCH_BUTTON"),
        @SerializedName("CLICKED_MORE_POINTS_AND_PRIZES") CLICKED_MORE_POINTS_AND_PRIZES("CLICKED_MORE_POINTS_AND_PRIZES"),
        @SerializedName("CLICKED_POINT_CARD_CLOSE") CLICKED_POINT_CARD_CLOSE("CLICKED_POINT_CARD_CLOSE"),
        @SerializedName("CLICKED_PARKING_BUTTON") CLICKED_PARKING_BUTTON("CLICKED_PARKING_BUTTON"),
        @SerializedName("CLICKED_POINT_CARD_TODAY_STATUS") CLICKED_POINT_CARD_TODAY_STATUS("CLICKED_POINT_CARD_TODAY_STATUS"),
        @SerializedName("CLICKED_POINT_CARD_WEEKLY_STATUS") CLICKED_POINT_CARD_WEEKLY_STATUS("CLICKED_POINT_CARD_WEEKLY_STATUS"),
        @SerializedName("VIEWED_EVENT") VIEWED_EVENT("VIEWED_EVENT"),
        @SerializedName("VIEWED_PRIZE") VIEWED_PRIZE("VIEWED_PRIZE"),
        @SerializedName("VIEWED_COMPETITION") VIEWED_COMPETITION("VIEWED_COMPETITION"),
        @SerializedName("CLICKED_FIND_MALL") CLICKED_FIND_MALL("CLICKED_FIND_MALL"),
        @SerializedName("CLICKED_PARKING") CLICKED_PARKING("CLICKED_PARKING"),
        @SerializedName("CLICKED_CONTACT") CLICKED_CONTACT("CLICKED_CONTACT"),
        @SerializedName("CLICKED_OTHER") CLICKED_OTHER("CLICKED_OTHER"),
        @SerializedName("CLICKED_GIFT_CARD") CLICKED_GIFT_CARD("CLICKED_GIFT_CARD"),
        @SerializedName("ADDED_EVENT_REMINDER") ADDED_EVENT_REMINDER("ADDED_EVENT_REMINDER"),
        @SerializedName("REMOVED_EVENT_REMINDER") REMOVED_EVENT_REMINDER("REMOVED_EVENT_REMINDER"),
        @SerializedName("CLICKED_POINT_CARD_INFO") CLICKED_POINT_CARD_INFO("CLICKED_POINT_CARD_INFO"),
        @SerializedName("CLICKED_HOW_TO_EARN_POINTS") CLICKED_HOW_TO_EARN_POINTS("CLICKED_HOW_TO_EARN_POINTS"),
        @SerializedName("CLICKED_HOW_TO_REDEEM_PRIZES") CLICKED_HOW_TO_REDEEM_PRIZES("CLICKED_HOW_TO_REDEEM_PRIZES"),
        @SerializedName("REMOVED_POST") REMOVED_POST("REMOVED_POST"),
        @SerializedName("REMOVED_ALL_POSTS") REMOVED_ALL_POSTS("REMOVED_ALL_POSTS"),
        @SerializedName("SUBSCRIBED_SHOP") SUBSCRIBED_SHOP("SUBSCRIBED_SHOP"),
        @SerializedName("UNSUBSCRIBED_SHOP") UNSUBSCRIBED_SHOP("UNSUBSCRIBED_SHOP"),
        @SerializedName("FOLLOWED_CATEGORY") FOLLOWED_CATEGORY("FOLLOWED_CATEGORY"),
        @SerializedName("UNFOLLOWED_CATEGORY") UNFOLLOWED_CATEGORY("UNFOLLOWED_CATEGORY"),
        @SerializedName("COLLAPSED_CATEGORY") COLLAPSED_CATEGORY("COLLAPSED_CATEGORY"),
        @SerializedName("EXPANDED_CATEGORY") EXPANDED_CATEGORY("EXPANDED_CATEGORY"),
        @SerializedName("EXPANDED_ACTION_INFO") EXPANDED_ACTION_INFO("EXPANDED_ACTION_INFO"),
        @SerializedName("COLLAPSED_ACTION_INFO") COLLAPSED_ACTION_INFO("COLLAPSED_ACTION_INFO"),
        @SerializedName("COLLAPSE_ALL_SHOPS") COLLAPSE_ALL_SHOPS("COLLAPSE_ALL_SHOPS"),
        @SerializedName("EXPAND_ALL_SHOPS") EXPAND_ALL_SHOPS("EXPAND_ALL_SHOPS"),
        @SerializedName("CLICKED_SHOP_DETAIL") CLICKED_SHOP_DETAIL("CLICKED_SHOP_DETAIL"),
        @SerializedName("CLICKED_CINEMA_FILM") CLICKED_CINEMA_FILM("CLICKED_CINEMA_FILM"),
        @SerializedName("CLICKED_CINEMA_DAY") CLICKED_CINEMA_DAY("CLICKED_CINEMA_DAY"),
        @SerializedName("CLICKED_PRIVACY") CLICKED_PRIVACY("CLICKED_PRIVACY"),
        @SerializedName("CLICKED_READ_PRIVACY_LEGAL") CLICKED_READ_PRIVACY_LEGAL("CLICKED_READ_PRIVACY_LEGAL"),
        @SerializedName("CLICKED_POINT_HISTORY") CLICKED_POINT_HISTORY("CLICKED_POINT_HISTORY"),
        @SerializedName("CLICKED_REQUEST_ARCHIVE") CLICKED_REQUEST_ARCHIVE("CLICKED_REQUEST_ARCHIVE"),
        @SerializedName("CLICKED_REQUEST_ARCHIVE_SEND") CLICKED_REQUEST_ARCHIVE_SEND("CLICKED_REQUEST_ARCHIVE_SEND"),
        @SerializedName("CLICKED_DELETE_PROFILE") CLICKED_DELETE_PROFILE("CLICKED_DELETE_PROFILE"),
        @SerializedName("CLICKED_SCAN_CODE") CLICKED_SCAN_CODE("CLICKED_SCAN_CODE"),
        @SerializedName("CLICKED_CHECKIN_BUTTON") CLICKED_CHECKIN_BUTTON("CLICKED_CHECKIN_BUTTON"),
        @SerializedName("CLICKED_SHOP_NAME") CLICKED_SHOP_NAME("CLICKED_SHOP_NAME"),
        @SerializedName("CLICKED_PROFILE_SETTINGS") CLICKED_PROFILE_SETTINGS("CLICKED_PROFILE_SETTINGS"),
        @SerializedName("CHECKIN_BUTTON_SUCCEEDED") CHECKIN_BUTTON_SUCCEEDED("CHECKIN_BUTTON_SUCCEEDED"),
        @SerializedName("CHECKIN_BUTTON_TIMED_OUT") CHECKIN_BUTTON_TIMED_OUT("CHECKIN_BUTTON_TIMED_OUT"),
        @SerializedName("CLICKED_TOS") CLICKED_TOS("CLICKED_TOS"),
        @SerializedName("CLICKED_SUPPORT_DIALOG") CLICKED_SUPPORT_DIALOG("CLICKED_SUPPORT_DIALOG"),
        @SerializedName("TO_SHOP_FROM_CAMPAIGN") TO_SHOP_FROM_CAMPAIGN("TO_SHOP_FROM_CAMPAIGN"),
        @SerializedName("CLICKED_SEND_MAIL") CLICKED_SEND_MAIL("CLICKED_SEND_MAIL"),
        @SerializedName("LOGGED_IN") LOGGED_IN("LOGGED_IN"),
        @SerializedName("CLICKED_SEE_ALL") CLICKED_SEE_ALL("CLICKED_SEE_ALL"),
        @SerializedName("CLICKED_ROW_ITEM") CLICKED_ROW_ITEM("CLICKED_ROW_ITEM"),
        @SerializedName("CLICKED_EXTERNAL_LINK") CLICKED_EXTERNAL_LINK("CLICKED_EXTERNAL_LINK"),
        @SerializedName("LOGGED_OUT") LOGGED_OUT("LOGGED_OUT"),
        @SerializedName("OPENED_FROM_LINK") OPENED_FROM_LINK("OPENED_FROM_LINK"),
        @SerializedName("SELECTED_MALL_FROM_DEEP_LINK") SELECTED_MALL_FROM_DEEP_LINK("SELECTED_MALL_FROM_DEEP_LINK"),
        @SerializedName("CANCELED_MALL_SELECTION_FROM_DEEP_LINK") CANCELED_MALL_SELECTION_FROM_DEEP_LINK("CANCELED_MALL_SELECTION_FROM_DEEP_LINK"),
        @SerializedName("INVALID_SESSION_SIGNED_OUT") INVALID_SESSION_SIGNED_OUT("INVALID_SESSION_SIGNED_OUT"),
        @SerializedName("DISMISSED_PRIVACY_AGREEMENT") DISMISSED_PRIVACY_AGREEMENT("DISMISSED_PRIVACY_AGREEMENT"),
        @SerializedName("POINT_CARD_CLOSED") POINT_CARD_CLOSED("POINT_CARD_CLOSED"),
        @SerializedName("RATING_SHOWN") RATING_SHOWN("RATING_SHOWN"),
        @SerializedName("CANCELED_REDEMPTION") CANCELED_REDEMPTION("CANCELED_REDEMPTION"),
        @SerializedName("ONB_FOLLOWED_BY_CATEGORY") ONB_FOLLOWED_BY_CATEGORY("ONB_FOLLOWED_BY_CATEGORY"),
        @SerializedName("ONB_FOLLOWED_SHOPS") ONB_FOLLOWED_SHOPS("ONB_FOLLOWED_SHOPS"),
        @SerializedName("VIEWED_BEACON") VIEWED_BEACON("VIEWED_BEACON"),
        @SerializedName("SHOW_RESERVATIONS_INTRO_ONBOARDING") SHOW_RESERVATIONS_INTRO_ONBOARDING("SHOW_RESERVATIONS_INTRO_ONBOARDING"),
        @SerializedName("SHOW_RESERVATIONS_INTRO_LIST") SHOW_RESERVATIONS_INTRO_LIST("SHOW_RESERVATIONS_INTRO_LIST"),
        @SerializedName("RESERVE_ITEM_BANNER") RESERVE_ITEM_BANNER("RESERVE_ITEM_BANNER"),
        @SerializedName("RESERVE_ITEM_BUTTON") RESERVE_ITEM_BUTTON("RESERVE_ITEM_BUTTON"),
        @SerializedName("REJECTED_RESERVATIONS_CONSENT") REJECTED_RESERVATIONS_CONSENT("REJECTED_RESERVATIONS_CONSENT"),
        @SerializedName("SAVED_INBOX_SETTINGS") SAVED_INBOX_SETTINGS("SAVED_INBOX_SETTINGS"),
        @SerializedName("NAVIGATED_EVENT") NAVIGATED_EVENT("NAVIGATED_EVENT"),
        @SerializedName("NAVIGATED_POST") NAVIGATED_POST("NAVIGATED_POST"),
        @SerializedName("NAVIGATED_PRIZE") NAVIGATED_PRIZE("NAVIGATED_PRIZE"),
        @SerializedName("NAVIGATED_SHOP") NAVIGATED_SHOP("NAVIGATED_SHOP"),
        @SerializedName("NAVIGATED_COMPETITION") NAVIGATED_COMPETITION("NAVIGATED_COMPETITION"),
        @SerializedName("NAVIGATED_VOUCHER") NAVIGATED_VOUCHER("NAVIGATED_VOUCHER"),
        @SerializedName("FILTERED_SHOPS") FILTERED_SHOPS("FILTERED_SHOPS"),
        @SerializedName("SAVED_PROFILE") SAVED_PROFILE("SAVED_PROFILE"),
        /**
         * Even though it is deprecated, this is still a valid constant. Stored events that carry
         * this text parse back through getType, and removing the constant would make getType throw
         * for them.
         */
        @Deprecated @SerializedName("FIND_SHOP_FROM_CAMPAIGN") FIND_SHOP_FROM_CAMPAIGN("FIND_SHOP_FROM_CAMPAIGN"),
        @SerializedName("ONB_DEMOGRAPHICS_CLOSE") ONB_DEMOGRAPHICS_CLOSE("ONB_DEMOGRAPHICS_CLOSE"),
        @SerializedName("ONB_DEMOGRAPHICS_DO_IT_LATER") ONB_DEMOGRAPHICS_DO_IT_LATER("ONB_DEMOGRAPHICS_DO_IT_LATER"),
        @SerializedName("ONB_DEMOGRAPHICS_SKIP_QUESTION") ONB_DEMOGRAPHICS_SKIP_QUESTION("ONB_DEMOGRAPHICS_SKIP_QUESTION"),
        @SerializedName("CLICKED_THIRD_PARTY_DATA") CLICKED_THIRD_PARTY_DATA("CLICKED_THIRD_PARTY_DATA"),
        @SerializedName("SKIPPED") SKIPPED("SKIPPED"),
        @SerializedName("CLICKED_FOLLOW_MORE_SHOPS") CLICKED_FOLLOW_MORE_SHOPS("CLICKED_FOLLOW_MORE_SHOPS"),
        @SerializedName("CLICKED_FLOOR") CLICKED_FLOOR("CLICKED_FLOOR"),
        @SerializedName("CLICKED_MY_LOCATION") CLICKED_MY_LOCATION("CLICKED_MY_LOCATION"),
        @SerializedName("CLICKED_RETRY_QR_SCAN") CLICKED_RETRY_QR_SCAN("CLICKED_RETRY_QR_SCAN"),
        @SerializedName("CLICKED_WHERE_TO_FIND_CODE") CLICKED_WHERE_TO_FIND_CODE("CLICKED_WHERE_TO_FIND_CODE"),
        @SerializedName("CLICKED_ADJUST_ROUTE") CLICKED_ADJUST_ROUTE("CLICKED_ADJUST_ROUTE"),
        @SerializedName("VIEWED_ADJUST_ROUTE") VIEWED_ADJUST_ROUTE("VIEWED_ADJUST_ROUTE"),
        @SerializedName("VIEWED_ROUTE_DETAILS") VIEWED_ROUTE_DETAILS("VIEWED_ROUTE_DETAILS"),
        @SerializedName("VIEWED_FOLLOW_MORE_POSTS") VIEWED_FOLLOW_MORE_POSTS("VIEWED_FOLLOW_MORE_POSTS"),
        @SerializedName("CLICKED_ACTION_TRIGGER") CLICKED_ACTION_TRIGGER("CLICKED_ACTION_TRIGGER"),
        @SerializedName("OPENED_FROM_PUSH") OPENED_FROM_PUSH("OPENED_FROM_PUSH"),
        @SerializedName("EARNED_POINTS") EARNED_POINTS("EARNED_POINTS"),
        @SerializedName("SUBSCRIBED_TO_NEWSLETTER") SUBSCRIBED_TO_NEWSLETTER("SUBSCRIBED_TO_NEWSLETTER"),
        @SerializedName("SPENT_POINTS") SPENT_POINTS("SPENT_POINTS"),
        @SerializedName("CLICKED_WALLET") CLICKED_WALLET("CLICKED_WALLET"),
        @SerializedName("UPGRADE_SIGN_UP") UPGRADE_SIGN_UP("UPGRADE_SIGN_UP"),
        @SerializedName("UPGRADE_SIGN_IN") UPGRADE_SIGN_IN("UPGRADE_SIGN_IN"),
        @SerializedName("UPGRADE_SIGN_OUT") UPGRADE_SIGN_OUT("UPGRADE_SIGN_OUT"),
        @SerializedName("UPGRADE_TERMS_ACCEPT") UPGRADE_TERMS_ACCEPT("UPGRADE_TERMS_ACCEPT"),
        @SerializedName("UPGRADE_TERMS_DECLINE") UPGRADE_TERMS_DECLINE("UPGRADE_TERMS_DECLINE"),
        @SerializedName("CLICKED_LOG_IN") CLICKED_LOG_IN("CLICKED_LOG_IN"),
        @SerializedName("CLICKED_DELETE_POINTS_YES") CLICKED_DELETE_POINTS_YES("CLICKED_DELETE_POINTS_YES"),
        @SerializedName("CLICKED_DELETE_POINTS_NO") CLICKED_DELETE_POINTS_NO("CLICKED_DELETE_POINTS_NO"),
        @SerializedName("CLICKED_OPENING_HOURS_GROUP") CLICKED_OPENING_HOURS_GROUP("CLICKED_OPENING_HOURS_GROUP"),
        @SerializedName("CLICKED_FIND_YOUR_WAY_TO_US") CLICKED_FIND_YOUR_WAY_TO_US("CLICKED_FIND_YOUR_WAY_TO_US"),
        @SerializedName("CLICKED_PICKED_UP_REWARD") CLICKED_PICKED_UP_REWARD("CLICKED_PICKED_UP_REWARD"),
        @SerializedName("CLICKED_REWARD_READY_FOR_PICKUP") CLICKED_REWARD_READY_FOR_PICKUP("CLICKED_REWARD_READY_FOR_PICKUP"),
        @SerializedName("CLICKED_REGISTER_LICENSE_PLATE") CLICKED_REGISTER_LICENSE_PLATE("CLICKED_REGISTER_LICENSE_PLATE"),
        @SerializedName("CLICKED_UPDATE_LICENSE_PLATE") CLICKED_UPDATE_LICENSE_PLATE("CLICKED_UPDATE_LICENSE_PLATE"),
        @SerializedName("CLICKED_PLAY_AGAIN") CLICKED_PLAY_AGAIN("CLICKED_PLAY_AGAIN");

        /**
         * Set once by the constructor from each constant's literal. type(), setType(TypeEnum) and
         * the other enum-taking setters copy it into the outer class's string field.
         */
        private final String value;

        TypeEnum(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    /**
     * Returns the raw text set through setActionTriggerTitle, or null when the event has no action
     * trigger.
     */
    public String getActionTriggerTitle() {
        return actionTriggerTitle;
    }

    public String getActionTriggerType() {
        return actionTriggerType;
    }

    /**
     * The chainable form of setType(TypeEnum): both store type.value, and a null argument throws
     * NullPointerException when .value is read. For example, new
     * AnalyticsEvent().type(TypeEnum.VIEWED_POST).screen(ScreenEnum.POST).postId(12) leaves type
     * "VIEWED_POST", screen "POST", postId 12 and platform "ANDROID".
     */
    public AnalyticsEvent type(TypeEnum type) {
        this.type = type.value;
        return this;
    }


    /**
     * Stores screen.value, the same as setScreen(ScreenEnum), but returns this for chaining. A
     * null screen throws NullPointerException.
     */
    public AnalyticsEvent screen(ScreenEnum screen) {
        this.screen = screen.value;
        return this;
    }

    /**
     * The chainable entry to setTimestamp. The formatted text replaces any earlier timestamp, and
     * later changes to the Date object do not reach it, because the text is computed during this
     * call.
     */
    public AnalyticsEvent timestamp(Date timestamp) {
        setTimestamp(timestamp);
        return this;
    }

    public AnalyticsEvent prizeName(String prizeName) {
        this.prizeName = prizeName;
        return this;
    }

    public AnalyticsEvent shopName(String shopName) {
        this.shopName = shopName;
        return this;
    }

    public AnalyticsEvent postName(String postName) {
        this.postName = postName;
        return this;
    }

    /**
     * The chainable methods from here on copy the argument as given, without checks. A null leaves
     * the field null, which is the same state as never calling the method.
     */
    public AnalyticsEvent prizeId(Integer prizeId) {
        this.prizeId = prizeId;
        return this;
    }

    public AnalyticsEvent shopId(Integer shopId) {
        this.shopId = shopId;
        return this;
    }

    public AnalyticsEvent guestId(Integer guestId) {
        this.guestId = guestId;
        return this;
    }

    public AnalyticsEvent postId(Integer postId) {
        this.postId = postId;
        return this;
    }

    public AnalyticsEvent loggedIn(Boolean loggedIn) {
        this.loggedIn = loggedIn;
        return this;
    }

    public AnalyticsEvent deviceSupported(Boolean deviceSupported) {
        this.deviceSupported = deviceSupported;
        return this;
    }

    public AnalyticsEvent bluetoothEnabled(Boolean bluetoothEnabled) {
        this.bluetoothEnabled = bluetoothEnabled;
        return this;
    }

    /**
     * Takes a primitive boolean. Passing a null Boolean therefore fails with NullPointerException
     * during auto-unboxing at the call site, before this method runs.
     */
    public AnalyticsEvent locationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
        return this;
    }

    public AnalyticsEvent locationAllowed(Boolean locationAllowed) {
        this.locationAllowed = locationAllowed;
        return this;
    }

    /**
     * Writes the deprecated fromList field. The returned instance is the same object, as with
     * every other chainable method here.
     */
    public AnalyticsEvent fromList(Boolean fromList) {
        this.fromList = fromList;
        return this;
    }

    public AnalyticsEvent appVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public AnalyticsEvent osVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public AnalyticsEvent deviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public AnalyticsEvent eventDate(String eventDate) {
        this.eventDate = eventDate;
        return this;
    }

    public AnalyticsEvent eventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public AnalyticsEvent duration(Integer duration) {
        this.duration = duration;
        return this;
    }

    public AnalyticsEvent notificationsAllowed(Boolean notificationsAllowed) {
        this.notificationsAllowed = notificationsAllowed;
        return this;
    }

    /**
     * Stores list.value into the deprecated list field. A null argument throws
     * NullPointerException.
     */
    public AnalyticsEvent list(PostListEnum list) {
        this.list = list.value;
        return this;
    }

    /**
     * The chainable twin of setShopDetail. Both store shopDetail.value, so getShopDetail later
     * returns the same constant.
     */
    public AnalyticsEvent shopDetail(DetailEnum shopDetail) {
        this.shopDetail = shopDetail.value;
        return this;
    }


    public String getAppVersion() {
        return appVersion;
    }

    public Boolean getAllowed() {
        return allowed;
    }

    public Integer getBalance() {
        return balance;
    }

    public Boolean getBluetoothEnabled() {
        return bluetoothEnabled;
    }


    public String getCategories() {
        return categories;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Integer getCompetitionId() {
        return competitionId;
    }

    public Integer getCompetitionIdTo() {
        return competitionIdTo;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public String getCompetitionNameTo() {
        return competitionNameTo;
    }

    public Integer getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDayDate() {
        return dayDate;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Boolean getDeviceSupported() {
        return deviceSupported;
    }

    public String getDirection() {
        return direction;
    }

    public Integer getDuration() {
        return duration;
    }

    /**
     * Parses earnedType with valueOf. For example, after setEarnedType(EarnedPointsType.SCAN_CODE)
     * the field holds "SCAN_CODE" and this returns SCAN_CODE. When no earned type was set, the
     * field is null and valueOf throws NullPointerException rather than returning null.
     */
    public EarnedPointsType getEarnedType() {
        return EarnedPointsType.valueOf(earnedType);
    }

    public String getEventDate() {
        return eventDate;
    }

    public Integer getEventId() {
        return eventId;
    }

    public Integer getEventIdTo() {
        return eventIdTo;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventNameTo() {
        return eventNameTo;
    }

    public String getField() {
        return field;
    }


    public Integer getFilmId() {
        return filmId;
    }

    public String getFilmName() {
        return filmName;
    }

    public String getFilters() {
        return filters;
    }

    public String getFloor() {
        return floor;
    }

    /**
     * Returns the boxed value, which is null when fromList was never called, as distinct from
     * false.
     */
    public Boolean getFromList() {
        return fromList;
    }


    public Integer getGuestId() {
        return guestId;
    }

    public String getGuestPushMessageId() {
        return guestPushMessageId;
    }

    public Boolean getHasUserLocation() {
        return hasUserLocation;
    }

    public Integer getItemId() {
        return itemId;
    }

    /**
     * Returns the stored text, ALL or FAVORITES when it was set from PostListEnum, or null when it
     * was never set. No conversion back to an enum happens.
     */
    @Deprecated
    public String getList() {
        return list;
    }


    public Boolean getLocationAllowed() {
        return locationAllowed;
    }

    /**
     * Returns false both when location was reported as disabled and when it was never set, because
     * the field is a primitive.
     */
    public boolean getLocationEnabled() {
        return locationEnabled;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public Boolean getLoggedIn() {
        return loggedIn;
    }

    public Integer getMajor() {
        return major;
    }

    public Integer getMallId() {
        return mallId;
    }

    public Integer getMinor() {
        return minor;
    }

    public Boolean getNotificationsAllowed() {
        return notificationsAllowed;
    }

    public String getOpenedFrom() {
        return openedFrom;
    }

    public String getOpeningHoursGroupName() {
        return openingHoursGroupName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    /**
     * Returns ANDROID unless setPlatform or deserialized JSON changed it.
     */
    public String getPlatform() {
        return platform;
    }

    public Integer getPoints() {
        return points;
    }

    public Integer getPostId() {
        return postId;
    }

    public Integer getPostIdTo() {
        return postIdTo;
    }

    public String getPostIds() {
        return postIds;
    }

    public String getPostName() {
        return postName;
    }

    public String getPostNameTo() {
        return postNameTo;
    }

    public Integer getPrizeCategoryId() {
        return prizeCategoryId;
    }

    public String getPrizeCategoryName() {
        return prizeCategoryName;
    }

    public Integer getPrizeId() {
        return prizeId;
    }

    public Integer getPrizeIdTo() {
        return prizeIdTo;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getPrizeNameTo() {
        return prizeNameTo;
    }

    public String getPushMessageId() {
        return pushMessageId;
    }

    public String getQuery() {
        return query;
    }

    public Integer getRedemptionId() {
        return redemptionId;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public Integer getRowId() {
        return rowId;
    }

    /**
     * Returns whatever RowType.getSerializedName() gave setRowType, as text.
     */
    public String getRowType() {
        return rowType;
    }


    /**
     * Accepts only exact ScreenEnum names. A screen stored through setScreen(String) with text
     * that is not a constant name, such as "HOME_V2", makes this throw IllegalArgumentException. A
     * screen that was never set makes it throw NullPointerException.
     */
    public ScreenEnum getScreen() {
        return ScreenEnum.valueOf(screen);
    }

    /**
     * Parses shopDetail with DetailEnum.valueOf. An unset field throws NullPointerException rather
     * than returning null.
     */
    public DetailEnum getShopDetail() {
        return DetailEnum.valueOf(shopDetail);
    }

    public Integer getShopId() {
        return shopId;
    }

    public Integer getShopIdTo() {
        return shopIdTo;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopNameTo() {
        return shopNameTo;
    }

    public String getShops() {
        return shops;
    }

    /**
     * Returns the raw string, whether it came from a SkipType constant or from
     * setSkipType(String).
     */
    public String getSkipType() {
        return skipType;
    }

    public String getSkipped() {
        return skipped;
    }


    public Integer getTimeLeft() {
        return timeLeft;
    }

    /**
     * Returns the text produced by QuanolioTime.prettyTime when timestamp(Date) ran, or null when
     * it never did.
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Parses type with TypeEnum.valueOf. Text stored through setType(String) must exactly match a
     * constant name, and an unset type throws NullPointerException.
     */
    public TypeEnum getType() {
        return TypeEnum.valueOf(type);
    }

    public String getUpdatedFields() {
        return updatedFields;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public String getVoucherIdTo() {
        return voucherIdTo;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public String getVoucherNameTo() {
        return voucherNameTo;
    }


    /**
     * Stores the text without checking it against ScreenEnum, so only text that matches a constant
     * name can be read back through getScreen.
     */
    public void setScreen(String screen) {
        this.screen = screen;
    }

    /**
     * The same as screen(ScreenEnum) without the return value. A null argument throws
     * NullPointerException.
     */
    public void setScreen(ScreenEnum screen) {
        this.screen = screen.value;
    }

    /**
     * Stores skipType.value, which equals the constant's name. A null argument throws
     * NullPointerException.
     */
    public void setSkipType(SkipType skipType) {
        this.skipType = skipType.value;
    }

    /**
     * Accepts any text, including null. getSkipType returns it unchanged because no parsing is
     * involved.
     */
    public void setSkipType(String skipType) {
        this.skipType = skipType;
    }

    /**
     * Stores the text as is. getType later throws unless it matches a TypeEnum name exactly.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Equivalent to type(TypeEnum), but returns nothing.
     */
    public void setType(TypeEnum type) {
        this.type = type.value;
    }

    public void setActionTriggerTitle(String actionTriggerTitle) {
        this.actionTriggerTitle = actionTriggerTitle;
    }

    public void setActionTriggerType(String actionTriggerType) {
        this.actionTriggerType = actionTriggerType;
    }

    public void setAllowed(Boolean allowed) {
        this.allowed = allowed;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public void setBluetoothEnabled(Boolean bluetoothEnabled) {
        this.bluetoothEnabled = bluetoothEnabled;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCompetitionId(Integer competitionId) {
        this.competitionId = competitionId;
    }

    public void setCompetitionIdTo(Integer competitionIdTo) {
        this.competitionIdTo = competitionIdTo;
    }

    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }

    public void setCompetitionNameTo(String competitionNameTo) {
        this.competitionNameTo = competitionNameTo;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDayDate(String dayDate) {
        this.dayDate = dayDate;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSupported(Boolean deviceSupported) {
        this.deviceSupported = deviceSupported;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
     * Stores earnedType.value. A null argument throws NullPointerException, so the only way to
     * leave earnedType unset is not to call this method.
     */
    public void setEarnedType(EarnedPointsType earnedType) {
        this.earnedType = earnedType.value;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public void setEventIdTo(Integer eventIdTo) {
        this.eventIdTo = eventIdTo;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventNameTo(String eventNameTo) {
        this.eventNameTo = eventNameTo;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setFilmId(Integer filmId) {
        this.filmId = filmId;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setFromList(Boolean fromList) {
        this.fromList = fromList;
    }

    public void setGameId(Integer gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGuestId(Integer guestId) {
        this.guestId = guestId;
    }

    public void setGuestPushMessageId(String guestPushMessageId) {
        this.guestPushMessageId = guestPushMessageId;
    }

    public void setHasUserLocation(Boolean hasUserLocation) {
        this.hasUserLocation = hasUserLocation;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    /**
     * Stores list.value into the deprecated field. A null argument throws NullPointerException.
     */
    @Deprecated
    public void setList(PostListEnum list) {
        this.list = list.value;
    }

    public void setLocationAllowed(Boolean locationAllowed) {
        this.locationAllowed = locationAllowed;
    }

    /**
     * The primitive parameter means this setter can only record true or false, never clear the
     * value back to null.
     */
    public void setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLoggedIn(Boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setMajor(Integer major) {
        this.major = major;
    }

    public void setMallId(Integer mallId) {
        this.mallId = mallId;
    }

    public void setMinor(Integer minor) {
        this.minor = minor;
    }

    public void setNotificationsAllowed(Boolean notificationsAllowed) {
        this.notificationsAllowed = notificationsAllowed;
    }

    public void setOpenedFrom(String openedFrom) {
        this.openedFrom = openedFrom;
    }

    public void setOpeningHoursGroupName(String openingHoursGroupName) {
        this.openingHoursGroupName = openingHoursGroupName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * Overwrites the ANDROID value set by the constructor. Null is accepted and stored as given.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public void setPostId(Integer postId) {
        this.postId = postId;
    }

    public void setPostIdTo(Integer postIdTo) {
        this.postIdTo = postIdTo;
    }

    public void setPostIds(String postIds) {
        this.postIds = postIds;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public void setPostNameTo(String postNameTo) {
        this.postNameTo = postNameTo;
    }

    public void setPrizeCategoryId(Integer prizeCategoryId) {
        this.prizeCategoryId = prizeCategoryId;
    }

    public void setPrizeCategoryName(String prizeCategoryName) {
        this.prizeCategoryName = prizeCategoryName;
    }

    public void setPrizeId(Integer prizeId) {
        this.prizeId = prizeId;
    }

    public void setPrizeIdTo(Integer prizeIdTo) {
        this.prizeIdTo = prizeIdTo;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setPrizeNameTo(String prizeNameTo) {
        this.prizeNameTo = prizeNameTo;
    }

    public void setPushMessageId(String pushMessageId) {
        this.pushMessageId = pushMessageId;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setRedemptionId(Integer redemptionId) {
        this.redemptionId = redemptionId;
    }

    /**
     * Unlike the other set* methods, this returns the instance, so it can sit in a chain. For
     * example, new AnalyticsEvent().type(TypeEnum.SELECTED_MALL).setRegionId(7) leaves type
     * "SELECTED_MALL" and regionId 7.
     */
    public AnalyticsEvent setRegionId(Integer regionId) {
        this.regionId = regionId;
        return this;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRowId(Integer rowId) {
        this.rowId = rowId;
    }

    /**
     * Stores the text returned by RowType.getSerializedName(), not a name from this class. A null
     * rowType throws NullPointerException before the field changes.
     */
    public void setRowType(RowType rowType) {
        this.rowType = rowType.getSerializedName();
    }

    /**
     * Equivalent to shopDetail(DetailEnum), but returns nothing.
     */
    public void setShopDetail(DetailEnum shopDetail) {
        this.shopDetail = shopDetail.value;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public void setShopIdTo(Integer shopIdTo) {
        this.shopIdTo = shopIdTo;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopNameTo(String shopNameTo) {
        this.shopNameTo = shopNameTo;
    }

    public void setShops(String shops) {
        this.shops = shops;
    }

    public void setTimeLeft(Integer timeLeft) {
        this.timeLeft = timeLeft;
    }

    public void setUpdatedFields(String updatedFields) {
        this.updatedFields = updatedFields;
    }

    /**
     * Stores the caller's text as given. No identifier is generated here, so an event that never
     * calls this has a null uuid.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Takes text, unlike the Integer setters for shop, post and prize ids. Numeric voucher ids
     * must be converted to strings by the caller.
     */
    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public void setVoucherIdTo(String voucherIdTo) {
        this.voucherIdTo = voucherIdTo;
    }

    public void setVoucherName(String voucherName) {
        this.voucherName = voucherName;
    }

    /**
     * The last setter, like most of the others, copies its argument without validation. Null is
     * stored as null.
     */
    public void setVoucherNameTo(String voucherNameTo) {
        this.voucherNameTo = voucherNameTo;
    }

}
