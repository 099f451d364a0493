// Stand-in for the mall's backend (the Quanolio REST API that the app calls): points and what earns or spends them:
// first-login bonus, action triggers (QR codes, check-in visits, complete profile, follow shops), demographics,
// tiers, rewards and redemptions, vouchers, activities, competitions, games, parking and point expiry.
package it.quanolio.backend

import com.google.gson.JsonObject
import java.time.Duration
import java.time.LocalDate

/** POST {V}actions {"action_type":2}: the one-time sign-up bonus of a signed-in guest. */
internal fun Req.firstLoginAction(): Any {
    val g = guest()
    if (!g.registered) fail(403, "SIGN_IN_REQUIRED", "Sign in to collect points.")
    val type = body().int("action_type")
    if (type != ActionType.SIGN_UP) invalid(mapOf("action_type" to listOf("in:2")))
    if (g.actions.any { it.type == ActionType.SIGN_UP }) fail(422, "ALREADY_RECEIVED", "You already received the welcome points.")
    return s.actionJson(s.award(g, ActionType.SIGN_UP, s.org.int("sign_up_bonus") ?: 0, "Welcome bonus"))
}

internal fun Req.actionTriggers(): Any = s.triggers.values.map { s.triggerJson(it, caller) }
internal fun Req.actionTriggersWithCodes(): Any = s.triggers.values.filter { it.str("trigger_type") == "SCAN_QR" }.map { s.triggerJson(it, caller) }

internal fun Req.tiers(): Any = s.tiers.map { t ->
    t.pick("id", "name", "icon", "description").with("action_triggers" to t.ints("action_trigger_ids").mapNotNull { s.triggers[it] }.map { s.triggerJson(it, caller) })
}

/** A completed trigger's prize becomes a voucher of the guest. */
private fun MallState.givePrize(g: GuestRec, t: JsonObject) {
    val prize = t.int("prize_id")?.let { rewards[it] } ?: return
    grantVoucher(g, "prize-${t.id}-${g.id}", prize.str("name")!!, prize.str("description")!!, "REWARD", "REWARD", prize.o("thumbnail"),
        expires = day(30), warning = prize.str("warning"))
}

/** POST {C}scan {"code"}: a QR code of a SCAN_QR trigger (single daily code, or one code of a set). */
internal fun Req.scan(): Any {
    val g = member()
    val code = body().also { it.require("code") }.str("code")!!.trim()
    val t = s.triggers.values.firstOrNull { it.str("trigger_type") == "SCAN_QR" && code in it.strs("codes") }
        ?: fail(404, "QR_CODE_INVALID", "This QR code is not part of any action.")
    val (completed, progress, goal) = s.triggerState(t, g)
    val points = t.int("points") ?: 0
    if (goal == null) {
        if (completed) fail(422, "ALREADY_SCANNED", if (t.str("repeat") == "daily") "You already scanned this code today. Come back tomorrow!" else "You already scanned this code.")
        g.scans += Scan(t.id, code, s.now())
        s.award(g, ActionType.SCAN_QR, points, "QR code: ${t.str("title")}", t)
        return s.actionResponse("Well done!", "You earned $points points.", points, g, t)
    }
    if (completed) fail(422, "ACTION_COMPLETED", "You already completed this action.")
    if (g.scans.any { it.triggerId == t.id && it.code == code }) fail(422, "ALREADY_SCANNED", "You already found this code.")
    g.scans += Scan(t.id, code, s.now())
    if (progress!! + 1 < goal) return s.actionResponse(t.str("title")!!, "Code ${progress + 1} of $goal found.", 0, g, t, progressFrom = progress)
    s.award(g, ActionType.SCAN_QR, points, "QR codes: ${t.str("title")}", t)
    s.givePrize(g, t)
    return s.actionResponse("All codes found!", "You earned $points points.", points, g, t, progressFrom = progress)
}

/** POST {C}visit {"region_id"}: the daily check-in of a CHECK_IN trigger in an active region. */
internal fun Req.visit(): Any {
    val g = member()
    val regionId = body().int("region_id") ?: invalid(mapOf("region_id" to listOf("required")))
    val region = s.regions[regionId] ?: notFound("Region")
    val now = s.now()
    if (now.isBefore(s.at(s.day(region.int("start_day")), "00:00")) || now.isAfter(s.at(s.day(region.int("stop_day")), "23:59")))
        fail(422, "REGION_INACTIVE", "Check-in is not available here now.")
    val t = s.triggers.values.firstOrNull { it.str("trigger_type") == "CHECK_IN" && regionId in it.ints("region_ids") }
        ?: fail(422, "NO_CHECK_IN", "There is no check-in action here.")
    if (s.triggerState(t, g).first) fail(422, "ALREADY_CHECKED_IN", "You already checked in today. Come back tomorrow!")
    val points = t.int("points") ?: 0
    s.award(g, ActionType.CHECK_IN, points, "Check-in: ${region.str("name")}", t, regionId, region.str("name"))
    return s.actionResponse("Welcome to ${region.str("name")}!", "You earned $points points.", points, g, t, region = region)
}

/** POST {C}follow-shop {"shop_id":[...]}: follows the shops; the FOLLOW_X_SHOPS trigger pays once its goal is met. */
internal fun Req.followShops(): Any {
    val g = member()
    val ids = body().getAsJsonArray("shop_id")?.map { it.asInt } ?: invalid(mapOf("shop_id" to listOf("required")))
    if (ids.isEmpty() || ids.any { s.shops[it]?.bool("active") != true || it !in mall.ints("shop_ids") })
        invalid(mapOf("shop_id" to listOf("exists")), "Please choose shops of this mall.")
    val t = s.triggers.values.firstOrNull { it.str("trigger_type") == "FOLLOW_X_SHOPS" } ?: notFound("Action")
    val (completed, before, goal) = s.triggerState(t, g)
    g.subscriptions += ids
    val points = t.int("points") ?: 0
    val now = minOf(g.subscriptions.size, goal!!)
    if (completed || now < goal) {
        val text = if (completed) "You follow ${g.subscriptions.size} shops." else "Follow ${goal - now} more shops to earn $points points."
        return s.actionResponse(t.str("title")!!, text, 0, g, t, progressFrom = before)
    }
    s.award(g, ActionType.FOLLOW_SHOPS, points, "Followed $goal shops", t)
    s.givePrize(g, t)
    return s.actionResponse("Well done!", "You earned $points points.", points, g, t, progressFrom = before)
}

// Demographics.

internal fun Req.demographics(): Any {
    val g = guest()
    return s.fields.map { s.fieldJson(it, g) }
}

private fun Req.storeAnswers(g: GuestRec, answers: Map<String, String>, requireAll: Boolean) {
    val unknown = answers.keys.filter { k -> s.fields.none { it.str("key") == k } }
    if (answers.isEmpty() || unknown.isNotEmpty()) invalid((unknown.ifEmpty { listOf("body") }).associateWith { listOf("unknown") })
    val errors = s.fields.mapNotNull { f ->
        val key = f.str("key")!!
        val value = answers[key] ?: (if (requireAll) g.answers[key].orEmpty() else return@mapNotNull null)
        s.brokenRule(f, value)?.let { key to listOf(it) }
    }.toMap()
    if (errors.isNotEmpty()) invalid(errors)
    answers.forEach { (k, v) -> if (v.isBlank()) g.answers.remove(k) else g.answers[k] = v }
}

/** COMPLETE_PROFILE triggers whose field now has an answer pay once; the first one paid is returned. */
private fun MallState.payProfileTriggers(g: GuestRec): JsonObject? =
    triggers.values.filter { it.str("trigger_type") == "COMPLETE_PROFILE" && !triggerState(it, g).first && g.answers[it.str("field_key")] != null }
        .onEach { award(g, ActionType.COMPLETE_PROFILE, it.int("points") ?: 0, "Profile: ${it.str("title")}", it); givePrize(g, it) }
        .firstOrNull()

private fun Req.answers(): Map<String, String> =
    body().entrySet().associate { (k, v) -> k to if (v.isJsonNull) "" else if (v.isJsonPrimitive) v.asString else v.toString() }

/** PUT {C}demographics {key:value,...}: the whole form; required fields must have a value. */
internal fun Req.setDemographics(): Any {
    val g = guest()
    storeAnswers(g, answers(), requireAll = true)
    if (g.registered) s.payProfileTriggers(g)
    return s.fields.map { s.fieldJson(it, g) }
}

/** PUT {C}demographics-item {key:value}: one field; answers with the points when it completes a profile action. */
internal fun Req.setDemographicsItem(): Any {
    val g = guest()
    storeAnswers(g, answers(), requireAll = false)
    val t = (if (g.registered) s.payProfileTriggers(g) else null)
        ?: return obj("title" to null, "message" to null, "amount" to null, "guest" to s.guestJson(g), "action_trigger" to null)
    val points = t.int("points") ?: 0
    return s.actionResponse("Thank you!", "You earned $points points.", points, g, t)
}

// Rewards, redemptions and vouchers.

internal fun Req.reward(): Any = s.rewardJson(s.rewards[id()] ?: notFound("Reward"), caller)

/** POST {C}redemptions {"prize_id","screen_code"?}: spends the points; STAFF rewards get a countdown, USER rewards a code. */
internal fun Req.redeem(): Any {
    val g = member()
    val b = body()
    val r = s.rewards[b.int("prize_id") ?: invalid(mapOf("prize_id" to listOf("required")))] ?: notFound("Reward")
    s.redeemBlock(r, g)?.let { (code, text) -> fail(if (code == "SIGN_IN_REQUIRED") 403 else 422, code, text) }
    val limits = r.objs("limits")
    if (limits.any { it.str("rule") == "PLAYGROUND_DISPLAY" }) {
        val screen = b.str("screen_code")?.trim()
        if (screen.isNullOrEmpty()) invalid(mapOf("screen_code" to listOf("required")), "Please type the code shown on the screen.")
        if (screen != r.str("screen_code")) invalid(mapOf("screen_code" to listOf("invalid")), "The code does not match the screen.")
    }
    val staff = r.str("redeem_type") == "STAFF"
    val switchPay = limits.firstOrNull { it.str("rule") == "SWITCH_PAY" }?.str("code")
    val code = if (staff) null else "${switchPay ?: "PV"}-${s.digits(6)}"
    val minutes = if (staff) (s.org.int("redemption_timer") ?: 10).toLong() else Duration.ofDays(30).toMinutes()
    val red = s.spend(g, r.int("cost") ?: 0, r.str("name")!!, r.id, code, s.now().plus(Duration.ofMinutes(minutes)))
    s.stock[r.id] = (s.stock[r.id] ?: 0) - 1
    return obj("redemption" to s.redemptionActiveJson(red, g), "guest" to s.guestJson(g))
}

internal fun Req.activeRedemptions(): Any {
    val g = member()
    return g.redemptions.filter { it.prizeId != null && it.expiresAt?.isAfter(s.now()) != false }.map { s.redemptionActiveJson(it, g) }
}

internal fun Req.redemptions(): Any = member().redemptions.map { s.redemptionJson(it) }
internal fun Req.redemption(): Any = s.redemptionJson(member().redemptions.firstOrNull { it.id == id() } ?: notFound("Redemption"))

/** POST {C}vouchers/redeem {"id"}: uses one of the guest's vouchers. */
internal fun Req.redeemVoucher(): Any {
    val g = member()
    val b = body().also { it.require("id") }
    val v = g.vouchers.firstOrNull { it.id == b.str("id") } ?: notFound("Voucher")
    if (v.redeemedAt != null) fail(422, "VOUCHER_USED", "This voucher was already used.")
    if (v.expires?.isBefore(s.today()) == true) fail(422, "VOUCHER_EXPIRED", "This voucher has expired.")
    v.redeemedAt = s.now()
    return s.guestJson(g)
}

internal fun Req.pointExpiry(): Any {
    val g = member()
    // Spent points use up the oldest earned points first; what is left of each expires a fixed time after it was earned.
    var spent = g.redemptions.sumOf { it.cost } + g.actions.filter { it.value < 0 }.sumOf { -it.value }
    val days = (s.org.int("points_expire_after_days") ?: 365).toLong()
    val left = g.actions.filter { it.value > 0 }.sortedBy { it.at }.map { a ->
        val used = minOf(spent, a.value).also { spent -= it }
        a.at.atZone(s.zone).toLocalDate().plusDays(days) to a.value - used
    }.filter { it.second > 0 }
    return left.groupBy { it.first.withDayOfMonth(it.first.lengthOfMonth()) }.entries.sortedBy { it.key.toEpochDay() }
        .map { (end: LocalDate, list) -> obj("text" to "Expire by ${s.pretty(end)}", "amount" to list.sumOf { it.second }) }
}

// Activities, competitions and games.

internal fun Req.activity(): Any = s.activityJson(s.activities[id()] ?: notFound("Event"), caller)

/** POST {V}activities/signup/{id}: books a place (points if it costs any) and gives an event voucher. */
internal fun Req.signUpForActivity(): Any {
    val g = member()
    val a = s.activities[id()] ?: notFound("Event")
    if (!a.bool("has_sign_up")) fail(422, "NO_SIGN_UP", "This event needs no sign-up.")
    if (a.id in g.activities) fail(422, "ALREADY_SIGNED_UP", "You are already signed up.")
    if (s.guests.values.count { a.id in it.activities } >= (a.int("spots") ?: 0)) fail(422, "FULLY_BOOKED", "Sorry, this event is fully booked.")
    (a.int("cost") ?: 0).takeIf { it > 0 }?.let { s.spend(g, it, "Event: ${a.str("name")}") }
    g.activities += a.id
    s.grantVoucher(g, "event-${a.id}-${g.id}", a.str("name")!!, "Your place is booked.", "EVENT", "EVENT", a.o("thumbnail"),
        time = s.activityTime(a), location = a.str("place"), expires = s.day(a.int("day")))
    return s.guestJson(g)
}

internal fun Req.competition(): Any = s.competitionJson(s.competitions[id()] ?: notFound("Competition"), caller)

internal fun Req.participate(): Any {
    val g = member()
    val c = s.competitions[body().int("id") ?: invalid(mapOf("id" to listOf("required")))] ?: notFound("Competition")
    if (c.id in g.competitions) fail(422, "ALREADY_PARTICIPATED", "You are already taking part.")
    (c.int("cost") ?: 0).takeIf { it > 0 }?.let { s.spend(g, it, "Competition: ${c.str("name")}") }
    g.competitions += c.id
    return s.guestJson(g)
}

internal fun Req.game(): Any = s.gameJson(s.games[id()] ?: notFound("Game"), caller)

/** POST {C}game/start/{id}: pays the game's cost and opens an attempt; the page reports its score to game/attempt/{id}. */
internal fun Req.startGame(): Any {
    val g = member()
    val game = s.games[id()] ?: notFound("Game")
    (game.int("cost") ?: 0).takeIf { it > 0 }?.let { s.spend(g, it, "Game: ${game.str("title")}") }
    val attempt = AttemptRec("${game.id}-${s.newId()}", game.id, g.id, s.now())
    s.attempts[attempt.id] = attempt
    return obj("html" to gameHtml(game, attempt), "guest" to s.guestJson(g), "base_url" to "${s.host}/")
}

private fun Req.gameHtml(game: JsonObject, attempt: AttemptRec): String = page(game.str("title")!!, """
    <p>${game.str("description")}</p>
    <p>Score: <span id="score">0</span> &middot; <span id="time">20</span> s</p>
    <button id="star" onclick="score++; document.getElementById('score').textContent = score;">&#9733;</button>
    <button id="exit" onclick="GamePlayer.exit()">Exit</button>
    <script>
      var score = 0, left = 20;
      var timer = setInterval(function () {
        left--; document.getElementById('time').textContent = left;
        if (left > 0) return;
        clearInterval(timer); GamePlayer.showLoading();
        fetch('${s.host}/consumer/v9/game/attempt/${attempt.id}', {method: 'POST', headers: {'Content-Type': 'application/json',
          'X-Api-Key': '${mall.str("key")}', 'Authorization': '${header("Authorization").orEmpty()}'}, body: JSON.stringify({score: score})})
          .then(function (r) { return r.text(); })
          .then(function (t) { GamePlayer.hideLoading(); GamePlayer.gameOver(t); });
      }, 1000);
    </script>""")

/** The result of an attempt, in the shape of the app's GameOverData. */
internal fun MallState.gameOver(a: AttemptRec): JsonObject {
    val game = games[a.gameId]!!
    val g = guests[a.guestId]
    val score = a.score ?: return obj("score" to null, "title" to "Game not finished", "message" to "This game was not played to the end.",
        "confetti" to false, "play_again" to (gameBlock(game, g) == null), "reward" to null)
    val won = score >= (game.int("win_score") ?: 0)
    val prize = game.ints("reward_ids").firstOrNull()?.let { rewards[it] }?.takeIf { won }
    return obj("score" to score.toString(), "title" to if (won) "You won!" else "So close!",
        "message" to if (won) "You won: ${prize?.str("name")}. Find it among your vouchers." else "You needed ${game.int("win_score")}. Try again!",
        "confetti" to won, "play_again" to (gameBlock(game, g) == null), "reward" to prize?.let { rewardJson(it, g) })
}

/** Records the score of an attempt once; a winning score gives the game's prize as a voucher. */
internal fun MallState.finishAttempt(a: AttemptRec, score: Int): JsonObject {
    if (a.score != null) fail(422, "ATTEMPT_FINISHED", "This game is already over.")
    if (score < 0) invalid(mapOf("score" to listOf("min:0")))
    a.score = score
    val game = games[a.gameId]!!
    val g = guests[a.guestId]
    val prize = game.ints("reward_ids").firstOrNull()?.let { rewards[it] }
    if (g != null && prize != null && score >= (game.int("win_score") ?: 0)) {
        grantVoucher(g, "game-${a.id}", prize.str("name")!!, prize.str("description")!!, "REWARD", "REWARD", prize.o("thumbnail"),
            expires = day(30), warning = prize.str("warning"))
    }
    return gameOver(a)
}

private fun Req.ownAttempt(): AttemptRec = s.attempts[groups[0]]?.takeIf { it.guestId == member().id } ?: notFound("Game")

internal fun Req.gameAttempt(): Any = s.gameOver(ownAttempt())
internal fun Req.finishGameAttempt(): Any = s.finishAttempt(ownAttempt(), body().int("score") ?: invalid(mapOf("score" to listOf("required"))))

// Parking.

/** GET {C}parking-info: the parking of the guest's licence plate (active while parked, else the plate). */
internal fun Req.parkingInfo(): Any {
    val g = member()
    val plate = g.answers["LICENSE_PLATE"] ?: invalid(mapOf("LICENSE_PLATE" to listOf("missing")), "Please add your licence plate.")
    val since = g.parkedSince ?: return obj("active" to null, "inactive" to obj("license_plate" to plate))
    val p = s.seed.o("parking")!!
    val minutes = Duration.between(since, s.now()).toMinutes()
    val free = (p.int("free_minutes") ?: 0).toLong()
    val paidHours = if (minutes <= free) 0 else (minutes - free + 59) / 60
    val price = paidHours * (p.int("cents_per_hour") ?: 0)
    return obj("active" to obj(
        "time_left" to if (minutes < free) "${(free - minutes) / 60} h ${(free - minutes) % 60} min" else "0 min",
        "time_left_subtitle" to "free parking left",
        "price" to "%d.%02d EUR".format(price / 100, price % 100),
        "price_subtitle" to "to pay so far",
        "payment_info" to "Parked ${minutes / 60} h ${minutes % 60} min with $plate. Pay at the exit or with points.",
    ), "inactive" to null)
}

private fun Req.parkingGuest(): GuestRec = caller?.takeIf { it.registered } ?: fail(401, "PARKING_NOT_SIGNED_IN", "Please sign in to use the parking.")

private fun Req.parkingToken(g: GuestRec): Any {
    val access = s.token()
    s.parkingTokens[access] = g.id
    return obj("access" to access, "refresh" to s.token())
}

/** POST {B}parking/v1/token: a token for the parking page, once the guest has consented. */
internal fun Req.parkingTokenPost(): Any {
    val g = parkingGuest()
    if (!g.parkingConsent) fail(403, "PARKING_CONSENT_REQUIRED", "Please accept the parking terms first.")
    return parkingToken(g)
}

internal fun Req.parkingConsent(): Any {
    val g = parkingGuest()
    g.parkingConsent = true
    return parkingToken(g)
}
