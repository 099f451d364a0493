// Stand-in for the mall's backend (the Quanolio REST API that the app calls): the JSON shapes of its answers,
// computed from the seed and the state (snake_case names, as the app's Gson reads them).
package it.quanolio.backend

import com.google.gson.JsonObject
import java.time.DayOfWeek
import java.time.Duration
import java.time.format.TextStyle
import java.util.Locale

internal val DAYS = listOf("mon", "tue", "wed", "thu", "fri", "sat", "sun")

internal fun MallState.mediaUrl(id: Int, size: String) = "$host/media/$id/$size.png"

internal fun MallState.media(spec: JsonObject?): JsonObject? = spec?.let {
    obj("id" to it.id, "width" to it.int("width"), "height" to it.int("height"),
        "urls" to listOf("original", "large", "mobile", "thumbnail").associateWith { size -> mediaUrl(it.id, size) })
}

internal fun MallState.categoryJson(c: JsonObject) = c.pick("id", "name")

internal fun hoursJson(h: JsonObject?): String? = h?.let {
    gson.toJson(obj(*DAYS.map { d -> d to it.strs(d).takeIf { t -> t.size == 2 }?.let { t -> obj("open" to t[0], "close" to t[1]) } }.toTypedArray()))
}

internal fun dayName(d: String): String = DayOfWeek.of(DAYS.indexOf(d) + 1).getDisplayName(TextStyle.FULL, Locale.ENGLISH)

internal fun dayTimes(h: JsonObject): List<Pair<String, String>> =
    DAYS.map { d -> dayName(d) to (h.strs(d).takeIf { it.size == 2 }?.let { "${it[0]} - ${it[1]}" } ?: "Closed") }

internal fun MallState.shopJson(s: JsonObject) = s.pick("id", "name", "active", "cnc_enabled", "location_id", "description", "phone", "email", "homepage", "facebook")
    .with(
        "shopcategories" to s.ints("categories").mapNotNull { categories[it] }.map { categoryJson(it) },
        "logo" to media(s.o("logo")), "image" to media(s.o("image")), "directions" to media(s.o("directions")),
        "hours_plain" to s.o("hours")?.let { h -> dayTimes(h).joinToString("\n") { "${it.first}: ${it.second}" } },
        "hours_json" to hoursJson(s.o("hours")),
    )

internal fun MallState.organizationJson(m: JsonObject) = m.pick(
    "id", "name", "url", "address", "support_email", "parking_url", "map_url", "tos_url", "consent_url", "consent_dialog_text",
    "require_phone_verification", "has_qr_codes", "redemption_timer",
).with(
    "shop_categories" to m.ints("category_ids").mapNotNull { categories[it] }.map { categoryJson(it) },
    "shops" to m.ints("shop_ids").mapNotNull { shops[it] }.map { shopJson(it) },
)

internal fun MallState.postJson(p: JsonObject) = p.pick("id", "name", "label", "shop_id", "pricing_primary", "pricing_secondary", "description").with(
    "thumbnail" to media(p.o("thumbnail")),
    "expires" to "Until ${pretty(day(p.int("days_valid")))}",
    "author" to shops[p.int("shop_id")]?.str("name"),
    "parameters" to gson.toJson(p.o("parameters") ?: JsonObject()),
    "updated_at" to iso(loadedAt.minus(Duration.ofDays((p.int("updated_days_ago") ?: 0).toLong()))),
)

/** Why a guest cannot redeem a reward now; null when they can. */
internal fun MallState.redeemBlock(r: JsonObject, g: GuestRec?): Pair<String, String>? {
    val cost = r.int("cost") ?: 0
    val minTier = r.int("min_tier")
    return when {
        g == null || !g.registered -> "SIGN_IN_REQUIRED" to "Sign in to redeem rewards."
        (stock[r.id] ?: 0) <= 0 -> "OUT_OF_STOCK" to "Sorry, this reward is sold out."
        minTier != null && (tierOf(g).int("id") ?: 0) < minTier ->
            "TIER_REQUIRED" to "This reward is for ${tiers.firstOrNull { it.int("id") == minTier }?.str("name")} members."
        balance(g) < cost -> "INSUFFICIENT_POINTS" to "You need ${cost - balance(g)} more points for this reward."
        else -> null
    }
}

internal fun MallState.rewardJson(r: JsonObject, g: GuestRec?): JsonObject {
    val block = redeemBlock(r, g)
    return r.pick("id", "categories", "exclusive", "name", "cost", "info", "description", "redeem_type", "warning", "help_text", "redemption_message").with(
        "thumbnail" to media(r.o("thumbnail")),
        "unavailable" to if ((stock[r.id] ?: 0) <= 0) "Sold out" else "",
        "limits" to gson.toJson(r.get("limits") ?: el(emptyList<Any>())),
        "user_can_redeem" to (block == null),
        "error_message" to (block?.second ?: ""),
    )
}

internal fun MallState.activityTime(a: JsonObject): String {
    val t = a.strs("time")
    return "${pretty(day(a.int("day")))}, ${t.joinToString(" - ")}"
}

internal fun MallState.activityJson(a: JsonObject, g: GuestRec?) = a.pick("id", "name", "cost", "has_sign_up", "place", "description").with(
    "thumbnail" to media(a.o("thumbnail")),
    "formatted_time" to activityTime(a),
    "external_link" to "",
    "is_already_signed_up" to (g?.activities?.contains(a.id) == true),
)

internal fun MallState.competitionJson(c: JsonObject, g: GuestRec?) = c.pick("id", "name", "description").with(
    "thumbnail" to media(c.o("thumbnail")),
    "cost" to (c.int("cost") ?: 0),
    "expires" to "Ends ${pretty(day(c.int("days_valid")))}",
    "has_participated" to (g?.competitions?.contains(c.id) == true),
    "external_link" to "",
)

/** Why a guest cannot start a game now; null when they can. */
internal fun MallState.gameBlock(game: JsonObject, g: GuestRec?): String? {
    val cost = game.int("cost") ?: 0
    return when {
        g == null || !g.registered -> "Sign in to play."
        balance(g) < cost -> "You need ${cost - balance(g)} more points to play."
        else -> null
    }
}

internal fun MallState.gameJson(game: JsonObject, g: GuestRec?) = obj(
    "id" to game.id, "title" to game.str("title").orEmpty(), "label" to game.str("label"),
    "description" to game.str("description").orEmpty(), "thumbnail" to media(game.o("thumbnail")),
    "expires" to "Until ${pretty(day(game.int("days_valid")))}",
    "rewards" to game.ints("reward_ids").mapNotNull { rewards[it] }.map { rewardJson(it, g) },
    "cost" to game.int("cost"),
    "cant_redeem_message" to gameBlock(game, g),
)

internal fun MallState.filmItemJson(f: JsonObject) = obj(
    "id" to f.id, "title" to f.str("title"), "url" to "$host/pages/films/${f.id}",
    "thumbnail" to media(f.o("poster")), "poster" to mediaUrl(f.o("poster")!!.id, "mobile"),
)

internal fun MallState.movieJson(f: JsonObject): JsonObject {
    val shows = f.objs("shows").map { at(day(it.int("day")), it.str("time")!!) to it.str("time") }.sortedBy { it.first }
    return obj(
        "id" to f.id, "film_id" to f.id, "title" to f.str("title"), "image" to media(f.o("poster")),
        "url" to "$host/pages/films/${f.id}", "date" to iso(shows.firstOrNull()?.first),
        "filmtimes" to shows.map { obj("date" to iso(it.first), "time" to it.second) },
    )
}

internal fun MallState.actionJson(a: ActionRec) = obj(
    "id" to a.id, "action_type" to a.type, "value" to a.value, "subject_id" to a.subjectId,
    "subject_name" to a.subjectName, "subject_text" to a.text, "created_at" to iso(a.at),
)

internal fun MallState.redemptionJson(r: RedemptionRec) = obj("id" to r.id, "cost" to r.cost, "title" to r.title, "created_at" to iso(r.at))

internal fun MallState.voucherJson(v: VoucherRec) = obj(
    "id" to v.id, "name" to v.name, "description" to v.description, "voucher_type" to v.type, "icon" to v.icon,
    "image" to media(v.image ?: shops.values.first().o("logo")), "time" to v.time, "location" to v.location,
    "expires" to v.expires?.let { pretty(it) }, "warning" to v.warning,
)

internal fun MallState.tierJson(g: GuestRec): JsonObject {
    val tier = tierOf(g)
    return obj("name" to tier.str("name"), "icon" to tier.str("icon"), "progress" to earned(g),
        "goal" to (nextTier(g)?.int("min_points") ?: earned(g)))
}

internal fun MallState.guestJson(g: GuestRec) = obj(
    "id" to g.id, "email" to g.email, "first_name" to firstName(g),
    "should_consent" to (g.registered && g.termsVersion < termsVersion),
    "allow_third_party_data" to g.allowThirdParty, "balance" to balance(g),
    "tier" to if (g.registered) tierJson(g) else null,
    "actions" to g.actions.sortedByDescending { it.at }.map { actionJson(it) },
    "redemptions" to g.redemptions.sortedByDescending { it.at }.map { redemptionJson(it) },
    "vouchers" to activeVouchers(g).map { voucherJson(it) },
    "shadow_profile" to false,
    "external_id" to if (g.registered) "PV%06d".format(g.id) else null,
)

internal fun MallState.fieldJson(f: JsonObject, g: GuestRec?) =
    f.pick("key", "name", "title", "description", "validation", "type", "show_help").with("value" to g?.answers?.get(f.str("key")))

internal fun MallState.triggerJson(t: JsonObject, g: GuestRec?): JsonObject {
    val (completed, progress, goal) = triggerState(t, g)
    return t.pick("title", "points", "icon", "trigger_type", "information").with(
        "completed" to completed, "progress" to progress, "goal" to goal,
        "field" to t.str("field_key")?.let { k -> fields.firstOrNull { it.str("key") == k } }?.let { fieldJson(it, g) },
        "prize" to t.int("prize_id")?.let { rewards[it] }?.let { rewardJson(it, g) },
    )
}

internal fun MallState.messageJson(c: ConversationRec, m: MessageRec) = obj(
    "id" to m.id, "type" to "message", "content" to m.content, "action" to m.action, "sender_type" to m.sender,
    "created_at" to iso(m.at), "updated_at" to iso(m.at), "post" to postJson(posts[c.postId]!!),
)

internal fun MallState.conversationJson(c: ConversationRec) = obj(
    "id" to c.id, "type" to "reservation", "state" to c.state, "created_at" to iso(c.createdAt), "updated_at" to iso(c.updatedAt),
    "pickup_deadline" to iso(c.pickupDeadline), "post" to postJson(posts[c.postId]!!), "shop" to shopJson(shops[c.shopId]!!),
    "messages" to c.messages.map { messageJson(c, it) },
)

internal fun MallState.redemptionActiveJson(r: RedemptionRec, g: GuestRec) = obj(
    "id" to r.id, "cost" to r.cost, "title" to r.title, "prize" to rewardJson(rewards[r.prizeId]!!, g),
    "deadline" to if (r.code == null) r.expiresAt?.let { Duration.between(now(), it).seconds.toInt() } else null,
    "code_text" to r.code, "code_image" to null,
)

internal fun MallState.regionJson(r: JsonObject) = r.pick("id", "name", "notification_message", "uuid", "major", "minor", "beacons").with(
    "start" to iso(at(day(r.int("start_day")), "00:00")),
    "stop" to iso(at(day(r.int("stop_day")), "23:59")),
)

internal fun MallState.actionResponse(title: String, message: String, amount: Int, g: GuestRec, t: JsonObject,
                                      progressFrom: Int? = null, region: JsonObject? = null) = obj(
    "title" to title, "message" to message, "amount" to amount, "guest" to guestJson(g), "action_trigger" to triggerJson(t, g),
    "region_id" to region?.id, "region_name" to region?.str("name"), "progress_from" to progressFrom,
)
