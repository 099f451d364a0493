// Stand-in for the mall's backend (the Quanolio REST API that the app calls): the state in memory,
// seeded from mall.json, with the points arithmetic (balance, tiers, awards, spending).
package it.quanolio.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.UUID

/** Action types of the point history: 2 is the sign-up bonus and 4 a region check-in whose subject is the region
 * (the app checks both); the others are the stand-in's own. */
internal object ActionType {
    const val CHECK_IN = 4
    const val SIGN_UP = 2
    const val SCAN_QR = 3
    const val COMPLETE_PROFILE = 1
    const val FOLLOW_SHOPS = 5
    const val GRANT = 9
}

internal class ActionRec(
    val id: Int, val type: Int, val value: Int, val text: String, val at: Instant,
    val subjectId: Int? = null, val subjectName: String? = null, val triggerId: Int? = null,
)

/** Points spent: rewards, paid events, competitions and games. [prizeId] is set for rewards only. */
internal class RedemptionRec(
    val id: Int, val cost: Int, val title: String, val at: Instant,
    val prizeId: Int? = null, val code: String? = null, val expiresAt: Instant? = null,
)

internal class VoucherRec(
    val id: String, val name: String, val description: String, val type: String, val icon: String,
    val image: JsonObject?, val time: String?, val location: String?, val expires: LocalDate?, val warning: String?,
) {
    var redeemedAt: Instant? = null
}

internal class Scan(val triggerId: Int, val code: String, val at: Instant)

internal class GuestRec(val id: Int, var registered: Boolean) {
    var email: String? = null
    var password: String? = null
    var phone: String? = null
    var fbToken: String? = null
    var adIdToken: String? = null
    var allowThirdParty = false
    var termsVersion = 0
    var parkingConsent = false
    var parkedSince: Instant? = null
    var pendingEmail: Pair<String, String>? = null
    val actions = mutableListOf<ActionRec>()
    val redemptions = mutableListOf<RedemptionRec>()
    val vouchers = mutableListOf<VoucherRec>()
    val subscriptions = linkedSetOf<Int>()
    val categories = linkedSetOf<Int>()
    val answers = linkedMapOf<String, String>()
    val scans = mutableListOf<Scan>()
    val activities = linkedSetOf<Int>()
    val competitions = linkedSetOf<Int>()
    val archiveRequests = mutableListOf<Instant>()
}

internal class MessageRec(val id: Int, val content: String, val action: String, val sender: String, val at: Instant)

internal class ConversationRec(
    val id: Int, val guestId: Int, val postId: Int, val shopId: Int, val parameters: Map<String, String>, val createdAt: Instant,
) {
    var state = "WAITING_FOR_SHOP"
    var updatedAt: Instant = createdAt
    var pickupDeadline: Instant? = null
    val messages = mutableListOf<MessageRec>()
}

internal class AttemptRec(val id: String, val gameId: Int, val guestId: Int, val startedAt: Instant) {
    var score: Int? = null
}

internal class MallState(seedText: String, val host: String) {
    val seed: JsonObject = JsonParser.parseString(seedText.replace("{B}", "$host/").replace("{H}", host)).asJsonObject
    val org: JsonObject = seed.o("organization")!!
    val malls: List<JsonObject> = listOf(org) + seed.objs("other_malls")
    val categories = byId("categories")
    val shops = byId("shops")
    val posts = byId("posts")
    val rewards = byId("rewards")
    val activities = byId("activities")
    val competitions = byId("competitions")
    val games = byId("games")
    val films = byId("films")
    val rows = byId("rows")
    val tiers = seed.objs("tiers").sortedBy { it.int("min_points") ?: 0 }
    val regions = byId("regions")
    val triggers = byId("action_triggers")
    val fields: List<JsonObject> = seed.objs("demographics")
    val stock = rewards.mapValues { it.value.int("stock") ?: 0 }.toMutableMap()

    val zone: ZoneId = ZoneId.systemDefault()
    val loadedAt: Instant = Instant.now().truncatedTo(ChronoUnit.SECONDS)
    var clockOffset: Duration = Duration.ZERO
    var termsVersion = org.int("terms_version") ?: 1
    val random = SecureRandom()

    private var nextGuestId = 0
    private var nextId = 10000
    val guests = linkedMapOf<Int, GuestRec>()
    val sessions = linkedMapOf<String, Int>()
    val smsCodes = mutableMapOf<Int, String>()
    val pendingConversions = mutableSetOf<Int>()
    val conversations = linkedMapOf<Int, ConversationRec>()
    val attempts = linkedMapOf<String, AttemptRec>()
    val endpoints = mutableListOf<JsonObject>()
    val events = mutableListOf<JsonObject>()
    val parkingTokens = linkedMapOf<String, Int>()
    val passwordResets = mutableListOf<String>()
    val facebookEmails = mutableMapOf<String, String>()
    val requestLog = mutableListOf<String>()

    private fun byId(key: String): Map<Int, JsonObject> = seed.objs(key).associateBy { it.id }

    init {
        seed.objs("guests").forEach { s ->
            val g = newGuest(registered = true)
            g.email = s.str("email"); g.password = s.str("password"); g.phone = s.str("phone")
            g.termsVersion = termsVersion
            s.o("answers")?.entrySet()?.forEach { (k, v) -> g.answers[k] = v.asString }
            g.subscriptions += s.ints("subscriptions")
            s.objs("actions").forEach { a ->
                g.actions += ActionRec(newId(), a.int("action_type")!!, a.int("value")!!, a.str("subject_text")!!,
                    loadedAt.minus(Duration.ofDays((a.int("days_ago") ?: 0).toLong())))
            }
        }
    }

    fun newId() = ++nextId
    fun newGuest(registered: Boolean) = GuestRec(++nextGuestId, registered).also { guests[it.id] = it }
    fun token(): String = UUID.randomUUID().toString()
    fun digits(n: Int): String = (1..n).map { random.nextInt(10) }.joinToString("")

    // Time: day fields of the seed are offsets from today.
    fun now(): Instant = Instant.now().plus(clockOffset)
    fun today(): LocalDate = now().atZone(zone).toLocalDate()
    fun day(offset: Int?): LocalDate = today().plusDays((offset ?: 0).toLong())
    fun at(day: LocalDate, time: String): Instant = LocalDateTime.of(day, LocalTime.parse(time)).atZone(zone).toInstant()
    fun isToday(i: Instant) = i.atZone(zone).toLocalDate() == today()
    fun iso(i: Instant?): String? = i?.let { DateTimeFormatter.ISO_INSTANT.format(it.truncatedTo(ChronoUnit.SECONDS)) }
    fun pretty(d: LocalDate): String = d.format(DateTimeFormatter.ofPattern("EEE d MMM yyyy", Locale.ENGLISH))

    // Points: the balance is what was earned minus what was spent; tiers follow the points earned.
    fun balance(g: GuestRec) = g.actions.sumOf { it.value } - g.redemptions.sumOf { it.cost }
    fun earned(g: GuestRec) = g.actions.filter { it.value > 0 }.sumOf { it.value }
    fun tierOf(g: GuestRec): JsonObject = tiers.last { (it.int("min_points") ?: 0) <= earned(g) }
    fun nextTier(g: GuestRec): JsonObject? = tiers.firstOrNull { (it.int("min_points") ?: 0) > earned(g) }

    fun award(g: GuestRec, type: Int, value: Int, text: String, trigger: JsonObject? = null, subjectId: Int? = null, subjectName: String? = null) =
        ActionRec(newId(), type, value, text, now(), subjectId ?: trigger?.id, subjectName ?: trigger?.str("title"), trigger?.id)
            .also { g.actions += it }

    fun spend(g: GuestRec, cost: Int, title: String, prizeId: Int? = null, code: String? = null, expiresAt: Instant? = null): RedemptionRec {
        val balance = balance(g)
        if (cost > balance) fail(422, "INSUFFICIENT_POINTS", "You need ${cost - balance} more points for this (you have $balance).")
        return RedemptionRec(newId(), cost, title, now(), prizeId, code, expiresAt).also { g.redemptions += it }
    }

    fun grantVoucher(g: GuestRec, id: String, name: String, description: String, type: String, icon: String, image: JsonObject?,
                     time: String? = null, location: String? = null, expires: LocalDate? = null, warning: String? = null) =
        VoucherRec(id, name, description, type, icon, image, time, location, expires, warning).also { g.vouchers += it }

    fun activeVouchers(g: GuestRec) = g.vouchers.filter { it.redeemedAt == null && (it.expires == null || !it.expires.isBefore(today())) }

    /** Registration: the current terms count as accepted, and the welcome voucher is given. */
    fun register(g: GuestRec) {
        g.registered = true
        g.termsVersion = termsVersion
        seed.objs("vouchers").filter { it.str("voucher_type") == "WELCOME" }.forEach { v ->
            grantVoucher(g, "${v.str("key")}-${g.id}", v.str("name")!!, v.str("description")!!, v.str("voucher_type")!!, v.str("icon")!!,
                v.o("image"), location = v.str("location"), expires = day(v.int("days_valid")), warning = v.str("warning"))
        }
    }

    /** The anonymous guest's follows and answers pass to the signed-in guest; the anonymous guest is gone. */
    fun convert(old: GuestRec, into: GuestRec): List<String> {
        val moved = mutableListOf<String>()
        if (old.subscriptions.isNotEmpty()) { into.subscriptions += old.subscriptions; moved += "subscriptions" }
        if (old.categories.isNotEmpty()) { into.categories += old.categories; moved += "shop_categories" }
        old.answers.filterKeys { it !in into.answers }.takeIf { it.isNotEmpty() }?.let { into.answers += it; moved += "demographics" }
        endpoints.filter { it.int("guest_id") == old.id }.forEach { it.addProperty("guest_id", into.id); moved += "endpoints" }
        if (old.allowThirdParty) into.allowThirdParty = true
        guests.remove(old.id)
        pendingConversions.remove(old.id)
        return moved.distinct()
    }

    fun firstName(g: GuestRec): String? = g.answers["NAME"]?.let { runCatching { JsonParser.parseString(it).asJsonArray[0].asString }.getOrNull() }

    /** (completed, progress, goal) of an action trigger for a guest. */
    fun triggerState(t: JsonObject, g: GuestRec?): Triple<Boolean, Int?, Int?> {
        val done = g?.actions?.filter { it.triggerId == t.id }.orEmpty()
        val daily = t.str("repeat") == "daily"
        return when (t.str("trigger_type")) {
            "SCAN_QR" -> {
                val codes = t.strs("codes")
                if (codes.size == 1) Triple(if (daily) done.any { isToday(it.at) } else done.isNotEmpty(), null, null)
                else {
                    val found = g?.scans?.filter { it.triggerId == t.id }?.map { it.code }?.distinct()?.size ?: 0
                    Triple(done.isNotEmpty(), found, codes.size)
                }
            }
            "FOLLOW_X_SHOPS" -> {
                val goal = t.int("goal") ?: 1
                Triple(done.isNotEmpty(), minOf(g?.subscriptions?.size ?: 0, goal), goal)
            }
            else -> Triple(if (daily) done.any { isToday(it.at) } else done.isNotEmpty(), null, null)
        }
    }

    /** The first validation rule that [value] breaks, for a demographics field; null when it is valid. */
    fun brokenRule(field: JsonObject, value: String): String? {
        val type = field.str("type").orEmpty()
        val rules = field.str("validation").orEmpty().split("|").filter { it.isNotBlank() }
        if (value.isBlank()) return if ("required" in rules) "required" else null
        if (type.startsWith("choice:") && value !in type.substringAfter(":").split(",")) return "choice"
        for (rule in rules) {
            val name = rule.substringBefore(":")
            val args = rule.substringAfter(":", "").split(",")
            val ok = runCatching {
                when (name) {
                    "required" -> if (type == "name") JsonParser.parseString(value).asJsonArray.all { it.asString.isNotBlank() } else true
                    "strings" -> JsonParser.parseString(value).asJsonArray.size() == args[0].toInt()
                    "date" -> LocalDate.parse(value).let { true }
                    "before_or_equal" -> !LocalDate.parse(value).isAfter(LocalDate.parse(args[0]))
                    "integer" -> value.trim().toInt().let { true }
                    "between" -> value.trim().toInt() in args[0].toInt()..args[1].toInt()
                    "max" -> value.length <= args[0].toInt()
                    "children" -> JsonParser.parseString(value).asJsonObject.let { c ->
                        !c.bool("has_children") || c.objs("children").all { ch ->
                            !ch.str("name").isNullOrBlank() && ch.str("date_of_birth")?.let { LocalDate.parse(it) } != null
                        }
                    }
                    else -> true
                }
            }.getOrDefault(false)
            if (!ok) return name
        }
        return null
    }
}
