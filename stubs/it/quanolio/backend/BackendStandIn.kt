// Stand-in for the mall's backend (the Quanolio REST API that the app calls): an HTTP server in the JVM
// (okhttp's MockWebServer with one Dispatcher and a route table) that answers every endpoint the app calls
// from state kept in memory, seeded from it/quanolio/backend/mall.json. The app reaches it through
// R.string.QUANOLIO_BASE_URL = http://localhost:18080/ and sends the mall's key ("ponteverde-public-key") as X-Api-Key.
package it.quanolio.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration

/** A message of a reservation conversation, as the stand-in holds it. */
data class StandInMessage(val sender: String, val action: String, val content: String)

class BackendStandIn(private val seedResource: String = "it/quanolio/backend/mall.json") {

    private val server = MockWebServer()
    private val lock = Any()
    private lateinit var s: MallState
    private val failures = mutableListOf<Failure>()
    private val sentSubscriptions = mutableListOf<String>()

    private class Failure(val status: Int, var times: Int, val pathPart: String)

    var port: Int = 0
        private set

    /** The base URL, QUANOLIO_BASE_URL: http://localhost:<port>/ */
    val url: String get() = "http://localhost:$port/"

    /** The X-Api-Key of the mall (the first one of the seed). */
    val apiKey: String get() = s.org.str("key")!!

    fun start(port: Int = DEFAULT_PORT) {
        val seed = javaClass.classLoader.getResourceAsStream(seedResource)?.use { it.reader().readText() }
            ?: error("$seedResource is not on the classpath")
        this.port = if (port == 0) ServerSocket(0).use { it.localPort } else port
        s = MallState(seed, "http://localhost:${this.port}")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(lock) { answer(request) }
        }
        server.start(InetAddress.getByName("localhost"), this.port)
    }

    fun shutdown() = server.shutdown()

    // Accessors for tests and the start command.

    private fun <T> locked(block: MallState.() -> T): T = synchronized(lock) { s.block() }
    private fun MallState.guest(id: Int) = guests[id] ?: error("No guest $id")

    val guestIds: List<Int> get() = locked { guests.keys.toList() }
    fun guestId(email: String): Int? = locked { guests.values.firstOrNull { it.email.equals(email, true) }?.id }
    fun isRegistered(guestId: Int): Boolean = locked { guest(guestId).registered }
    fun points(guestId: Int): Int = locked { balance(guest(guestId)) }
    fun tier(guestId: Int): String = locked { tierOf(guest(guestId)).str("name")!! }
    fun grantPoints(guestId: Int, points: Int, text: String = "Points from the mall") { locked { award(guest(guestId), ActionType.GRANT, points, text) } }
    fun subscriptions(guestId: Int): Set<Int> = locked { guest(guestId).subscriptions.toSet() }
    fun followedCategories(guestId: Int): Set<Int> = locked { guest(guestId).categories.toSet() }
    fun demographics(guestId: Int): Map<String, String> = locked { guest(guestId).answers.toMap() }
    fun vouchers(guestId: Int): List<String> = locked { activeVouchers(guest(guestId)).map { it.name } }
    fun redemptions(guestId: Int): List<String> = locked { guest(guestId).redemptions.map { it.title } }
    fun activitySignUps(activityId: Int): Int = locked { guests.values.count { activityId in it.activities } }
    fun rewardStock(rewardId: Int): Int = locked { stock[rewardId] ?: 0 }
    fun conversationIds(guestId: Int): List<Int> = locked { conversations.values.filter { it.guestId == guestId }.map { it.id } }
    fun conversationState(conversationId: Int): String = locked { conversations[conversationId]!!.state }
    fun conversationMessages(conversationId: Int): List<StandInMessage> =
        locked { conversations[conversationId]!!.messages.map { StandInMessage(it.sender, it.action, it.content) } }

    /** The shop answers a reservation: SHOP_MESSAGE, SHOP_CONFIRM (ready for pickup), SHOP_DECLINE, SHOP_PICKED_UP, SHOP_NOT_PICKED_UP. */
    fun shopAnswers(conversationId: Int, action: String, content: String = "") { locked { shopAction(conversations[conversationId]!!, action, content) } }

    /** The analytics events received, oldest first. */
    val events: List<JsonObject> get() = locked { events.toList() }
    val pushTokens: List<Pair<Int, String>> get() = locked { endpoints.map { it.int("guest_id")!! to it.str("token")!! } }
    val passwordResets: List<String> get() = locked { passwordResets.toList() }
    /** "METHOD /path" of every request received. */
    val requests: List<String> get() = locked { requestLog.toList() }
    /** "METHOD /path: ids" of every request that carried the X-Subscriptions header. */
    val subscriptionHeaders: List<String> get() = synchronized(lock) { sentSubscriptions.toList() }

    /** The SMS code last sent to the guest's phone (there is no SMS delivery). */
    fun smsCode(guestId: Int): String? = locked { smsCodes[guestId] }
    fun emailChangeCode(guestId: Int): String? = locked { guest(guestId).pendingEmail?.second }

    /** The email that a Facebook token of the Facebook stand-in belongs to (unknown tokens sign up without email). */
    fun registerFacebookUser(token: String, email: String) { locked { facebookEmails[token] = email } }

    /** New terms: every signed-in guest gets should_consent until POST consent. */
    fun publishNewTerms() { locked { termsVersion++ } }
    fun setRequirePhoneVerification(required: Boolean) { locked { org.addProperty("require_phone_verification", required) } }
    /** The guest's sessions end on the server (as when they expire): the app's next request with one gets a 401. */
    fun endSessions(guestId: Int) { locked { sessions.values.removeAll { it == guestId } } }
    fun parkCar(guestId: Int, minutesAgo: Long) { locked { guest(guestId).parkedSince = now().minus(Duration.ofMinutes(minutesAgo)) } }
    fun advanceClock(by: Duration) { locked { clockOffset = clockOffset.plus(by) } }

    val gameAttempts: List<String> get() = locked { attempts.keys.toList() }
    /** Ends a game attempt as its page would; answers the game-over JSON. */
    fun finishGameAttempt(attemptId: String, score: Int): String = locked { finishAttempt(attempts[attemptId]!!, score).toString() }

    /** The next [times] requests whose path contains [pathPart] fail with [status] (5xx with a plain-text body). */
    fun failNext(status: Int = 500, times: Int = 1, pathPart: String = "") { synchronized(lock) { failures += Failure(status, times, pathPart) } }

    // Dispatching.

    private fun answer(request: RecordedRequest): MockResponse {
        val full = request.requestUrl?.pathSegments?.joinToString("/").orEmpty()
        val method = request.method ?: "GET"
        s.requestLog += "$method /$full"
        request.getHeader("X-Subscriptions")?.let { sentSubscriptions += "$method /$full: $it" }
        failures.firstOrNull { full.contains(it.pathPart) }?.let { f ->
            if (--f.times <= 0) failures.remove(f)
            return if (f.status >= 500) MockResponse().setResponseCode(f.status).setBody("Internal Server Error")
            else json(f.status, ApiError(f.status, "FAILURE", "Something went wrong.").body())
        }
        val version = VERSION.find(full)
        val (base, path) = when {
            full.startsWith("consumer/v9/") -> Base.C to full.removePrefix("consumer/v9/")
            version != null -> Base.V to full.substring(version.value.length)
            else -> Base.B to full
        }
        val body = request.body.readUtf8()
        for (r in ROUTES) {
            if (r.base != base || method !in r.method.split("|")) continue
            val m = r.regex.matchEntire(path) ?: continue
            return try {
                val req = Req(s, method, base, m.groupValues.drop(1), request, body)
                if (r.keyed) req.mall
                when (val out = r.handler(req)) {
                    is Page -> MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(out.html)
                    is Png -> MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(out.bytes))
                    else -> json(200, el(out))
                }
            } catch (e: ApiError) {
                json(e.status, e.body())
            } catch (e: Exception) {
                e.printStackTrace()
                json(500, ApiError(500, "SERVER_ERROR", null).body())
            }
        }
        return json(404, ApiError(404, "NOT_FOUND", "Not found").body())
    }

    private fun json(status: Int, body: JsonElement) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body))

    companion object {
        const val DEFAULT_PORT = 18080
        private val VERSION = Regex("^(api/)?v\\d+(\\.\\d+)?/")

        private fun v(method: String, path: String, h: (Req) -> Any) = Route(method, Base.V, path, true, h)
        private fun c(method: String, path: String, h: (Req) -> Any) = Route(method, Base.C, path, true, h)
        private fun b(method: String, path: String, keyed: Boolean, h: (Req) -> Any) = Route(method, Base.B, path, keyed, h)

        private val ROUTES = listOf(
            // {V} = QUANOLIO_BASE_URL + version
            v("POST", "sessions/logout", Req::logout),
            v("POST", "sessions", Req::login),
            v("POST", "verify", Req::verify),
            v("POST", "guests", Req::createGuest),
            v("GET", "guests/me", Req::currentGuest),
            v("PUT", "guests/me", Req::updateGuest),
            v("DELETE", "guests/me", Req::deleteGuest),
            v("PUT", "guests/(\\d+)/relationships/subscriptions", Req::putSubscriptions),
            v("GET", "organizations", Req::organizations),
            v("GET", "shopcategories", Req::categoryList),
            v("GET", "shops", Req::shopList),
            v("GET", "shops/(\\d+)", Req::shop),
            v("GET", "redemptions", Req::redemptions),
            v("GET", "redemptions/(\\d+)", Req::redemption),
            v("POST", "actions", Req::firstLoginAction),
            v("GET", "conversations", Req::conversations),
            v("GET", "conversations/(\\d+)", Req::conversation),
            v("POST", "messages", Req::message),
            v("POST", "endpoints", Req::pushEndpoint),
            v("GET", "posts/(\\d+)\\.html", Req::postHtml),
            v("GET", "posts/(\\d+)/html", Req::postHtml),
            v("GET", "posts/(\\d+)", Req::post),
            v("GET", "films/(\\d+)", Req::film),
            v("GET", "regions", Req::regions),
            v("POST", "activities/signup/(\\d+)", Req::signUpForActivity),
            v("GET", "search/primary/(\\w+)", Req::searchPrimary),
            v("GET", "search/related/(\\w+)", Req::searchRelated),
            v("POST", "events(?:/.*)?", Req::events),
            // {C} = QUANOLIO_BASE_URL + "consumer/v9/"
            c("GET", "hours", Req::hours),
            c("GET", "rows/content/([^/]*)", Req::rowsContent),
            c("GET", "rows/(\\d+)/all", Req::rowAll),
            c("GET", "rows/(\\d+)/extra", Req::rowExtra),
            c("GET", "rows/([a-z]+)/(.*)", Req::rowsAt),
            c("GET", "posts/shop/(\\d+)", Req::shopPosts),
            c("GET", "shops/active/(\\d+)", Req::activeShops),
            c("POST", "follow-categories", Req::followCategories),
            c("POST", "convert/(\\d+)", Req::convertGuest),
            c("POST", "consent", Req::consent),
            c("POST", "profile-archive", Req::profileArchive),
            c("GET", "profile-delete-text", Req::profileDeleteText),
            c("POST", "email-request-change", Req::requestEmailChange),
            c("POST", "email-change", Req::confirmEmailChange),
            c("GET", "malls", Req::malls),
            c("POST", "malls/switch", Req::switchMall),
            c("POST", "conversations", Req::reserve),
            c("GET", "action-triggers", Req::actionTriggers),
            c("GET", "action-triggers/with-codes", Req::actionTriggersWithCodes),
            c("POST", "scan", Req::scan),
            c("POST", "visit", Req::visit),
            c("POST", "follow-shop", Req::followShops),
            c("GET", "demographics", Req::demographics),
            c("PUT", "demographics", Req::setDemographics),
            c("PUT", "demographics-item", Req::setDemographicsItem),
            c("GET", "tiers", Req::tiers),
            c("GET", "point-expiry", Req::pointExpiry),
            c("GET", "prizes/(\\d+)", Req::reward),
            c("POST", "redemptions", Req::redeem),
            c("GET", "redemptions/active", Req::activeRedemptions),
            c("POST", "vouchers/redeem", Req::redeemVoucher),
            c("GET", "activities/(\\d+)", Req::activity),
            c("GET", "competitions/(\\d+)", Req::competition),
            c("POST", "competitions/participate", Req::participate),
            c("GET", "games/(\\d+)", Req::game),
            c("POST", "game/start/(\\d+)", Req::startGame),
            c("GET", "game/attempt/([\\w-]+)", Req::gameAttempt),
            c("POST", "game/attempt/([\\w-]+)", Req::finishGameAttempt),
            c("GET", "parking-info", Req::parkingInfo),
            // {B} = QUANOLIO_BASE_URL
            b("POST", "parking/v1/token", true, Req::parkingTokenPost),
            b("POST", "parking/v1/consent", true, Req::parkingConsent),
            b("GET|POST", "password", false, Req::passwordPage),
            b("GET", "pages/(.+)", false, Req::webPage),
            b("GET", "media/(\\d+)/(\\w+)\\.png", false, Req::mediaImage),
        )

        /** Runs the stand-in alone: `BackendStandIn [port]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = BackendStandIn()
            standIn.start(args.firstOrNull()?.toIntOrNull() ?: DEFAULT_PORT)
            println("Backend stand-in for ${standIn.s.org.str("name")} at ${standIn.url} (X-Api-Key ${standIn.apiKey})")
            Thread.currentThread().join()
        }
    }
}
