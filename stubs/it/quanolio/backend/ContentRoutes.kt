// Stand-in for the mall's backend (the Quanolio REST API that the app calls): organization, shops, rows and
// their lists, posts and their pages, reservations and conversations, search, films, hours, regions,
// plus the simple web pages and images that its URLs point to.
package it.quanolio.backend

import com.google.gson.JsonObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO

private val SINGLE_ROWS = setOf("post", "prize", "activity", "competition", "game", "film")
private val FINAL_STATES = setOf("PICKED_UP", "NOT_PICKED_UP", "GUEST_CANCELED", "SHOP_DECLINED")

internal fun Req.organizations(): Any = listOf(s.organizationJson(mall))
internal fun Req.shopList(): Any = mall.ints("shop_ids").mapNotNull { s.shops[it] }.map { s.shopJson(it) }
internal fun Req.categoryList(): Any = mall.ints("category_ids").mapNotNull { s.categories[it] }.map { s.categoryJson(it) }
internal fun Req.shop(): Any = s.shopJson(s.shops[id()]?.takeIf { id() in mall.ints("shop_ids") } ?: notFound("Shop"))

internal fun Req.hours(): Any = mall.objs("hours").map { h ->
    obj("name" to h.str("name"), "note" to h.str("note"),
        "days" to dayTimes(h.o("days")!!).map { obj("name" to it.first, "time" to it.second) })
}

internal fun Req.regions(): Any = s.regions.values.map { s.regionJson(it) }

private fun MallState.livePosts() = posts.values.filter { shops[it.int("shop_id")]?.bool("active") == true }

/** Posts that a posts row can draw from; [followedOnly] keeps, for the followed-shops row, those of followed shops. */
private fun Req.postPool(row: JsonObject, followedOnly: Boolean = true): List<JsonObject> =
    if (row.str("source") == "followed_posts") {
        s.livePosts().filter { !followedOnly || it.int("shop_id") in subscriptions }.sortedBy { it.int("updated_days_ago") }
    } else row.ints("items").mapNotNull { s.posts[it] }.filter { it in s.livePosts() }

private fun Req.rewardPool(row: JsonObject): List<JsonObject> = when {
    row.str("source") == "all_rewards" -> s.rewards.values.toList()
    row.str("category") != null -> s.rewards.values.filter { row.str("category") in it.strs("categories") }
    else -> row.ints("items").mapNotNull { s.rewards[it] }
}

/** The items of a row, as the row item parsers read them. */
private fun Req.rowItems(row: JsonObject): List<JsonObject> {
    val g = caller
    val ids = row.ints("items")
    return when (row.str("row_type")) {
        "posts", "post" -> postPool(row).map { s.postJson(it) }
        "prizes", "prize", "prize_category" -> rewardPool(row).map { s.rewardJson(it, g) }
        "activities", "activity" -> ids.mapNotNull { s.activities[it] }.map { s.activityJson(it, g) }
        "competitions", "competition" -> ids.mapNotNull { s.competitions[it] }.map { s.competitionJson(it, g) }
        "games", "game" -> ids.mapNotNull { s.games[it] }.map { s.gameJson(it, g) }
        "films", "film" -> ids.mapNotNull { s.films[it] }.map { s.filmItemJson(it) }
        else -> emptyList()
    }
}

/**
 * A row; lazy list rows hold placeholders (their items with id -1) until rows/content/{ids} is asked for them. The app keeps only the
 * list rows that rows/content answers, so where one list row of a location is lazy, all of them are.
 */
private fun Req.rowJson(row: JsonObject, full: Boolean, lazy: Boolean = row.bool("lazy")): JsonObject? {
    val type = row.str("row_type")!!
    val items = rowItems(row)
    val head = row.pick("id", "row_type", "title").with("ratio" to (row.get("ratio") ?: el(1.0)))
    if (type in SINGLE_ROWS) {
        return items.firstOrNull()?.let { head.with("see_all" to "", "see_all_extra" to "", "item" to it) }
    }
    val placeholder = obj("id" to -1, "cost" to 0, "rewards" to emptyList<Any>(), "name" to "", "title" to "")
    return head.with(
        "see_all" to "${s.host}/consumer/v9/rows/${row.id}/all",
        "see_all_extra" to if (type == "posts") "${s.host}/consumer/v9/rows/${row.id}/extra" else "",
        "description" to row.str("description").orEmpty(),
        "show_follow_more_shops" to row.bool("show_follow_more_shops"),
        "items" to if (lazy && !full) items.map { it.deepCopy().with("id" to -1) }.ifEmpty { listOf(placeholder) } else items,
    )
}

/** GET {C}rows/{location}/{id}: the rows of the home or rewards tab. */
internal fun Req.rowsAt(): Any {
    val location = groups[0]
    if (location !in setOf("home", "rewards", "tier")) notFound("Rows")
    val rows = s.rows.values.filter { it.str("location") == location }
    val lazy = rows.any { it.bool("lazy") }
    return rows.mapNotNull { rowJson(it, full = false, lazy) }
}

/** GET {C}rows/content/{ids}: the listed rows with all their items. */
internal fun Req.rowsContent(): Any {
    val ids = groups[0].split(",").filter { it.isNotBlank() }.map { it.trim().toIntOrNull() ?: invalid(mapOf("ids" to listOf("integer"))) }
    return ids.map { s.rows[it] ?: notFound("Row $it") }.mapNotNull { rowJson(it, full = true) }
}

/** GET {C}rows/{id}/all: the row's "see all" list. */
internal fun Req.rowAll(): Any {
    val row = s.rows[id()] ?: notFound("Row")
    val g = caller
    val ids = row.ints("items")
    return when (row.str("row_type")) {
        "prizes", "prize", "prize_category" -> obj("description" to row.str("description").orEmpty(), "prizes" to rowItems(row))
        "films", "film" -> ids.mapNotNull { s.films[it] }.map { s.movieJson(it) }
        "games", "game" -> ids.mapNotNull { s.games[it] }.map { s.gameJson(it, g) }
        else -> rowItems(row)
    }
}

/** GET {C}rows/{id}/extra: shops with their posts; for the followed-shops row, the shops not followed yet. */
internal fun Req.rowExtra(): Any {
    val row = s.rows[id()]?.takeIf { it.str("row_type") == "posts" } ?: notFound("Row")
    val followedRow = row.str("source") == "followed_posts"
    return postPool(row, followedOnly = false).groupBy { it.int("shop_id")!! }
        .filterKeys { !followedRow || it !in subscriptions }
        .map { (shopId, posts) ->
            val shop = s.shops[shopId]!!
            obj("type" to "shop", "id" to shopId, "name" to shop.str("name"), "logo" to s.media(shop.o("logo")),
                "posts" to posts.map { s.postJson(it) }, "is_subscribed" to (shopId in subscriptions))
        }
}

/** GET {C}shops/active/{row_id}: active shops with posts in the row that the guest does not follow yet. */
internal fun Req.activeShops(): Any {
    val row = s.rows[id()]?.takeIf { it.str("row_type") == "posts" } ?: notFound("Row")
    return postPool(row, followedOnly = false).mapNotNull { it.int("shop_id") }.distinct()
        .filter { it !in subscriptions }.mapNotNull { s.shops[it] }.map { s.shopJson(it) }
}

internal fun Req.shopPosts(): Any {
    val shop = s.shops[id()] ?: notFound("Shop")
    return s.livePosts().filter { it.int("shop_id") == shop.id }.map { s.postJson(it) }
}

internal fun Req.post(): Any = s.postJson(s.posts[id()] ?: notFound("Post"))

/** GET {V}posts/{id}.html: the post page shown in the app's WebView (QuanolioAppObject is the app's JS bridge). */
internal fun Req.postHtml(): Any {
    val p = s.posts[id()] ?: notFound("Post")
    val shop = s.shops[p.int("shop_id")]
    val reservable = (p.o("parameters")?.size() ?: 0) > 0
    val button = if (!reservable) "" else """
        <button id="reserve" onclick="if (QuanolioAppObject.getSession()) QuanolioAppObject.onReserveButtonClicked(${p.id}); else QuanolioAppObject.shouldSignIn();">Reserve</button>"""
    return Page(page(p.str("name")!!, """
        <img src="${s.mediaUrl(p.o("thumbnail")!!.id, "mobile")}" style="width:100%">
        <p class="label">${p.str("label")}</p>
        <p class="shop">${shop?.str("name").orEmpty()}</p>
        <p class="price">${p.str("pricing_primary")} <s>${p.str("pricing_secondary")}</s></p>
        <p>${p.str("description")}</p>
        <p class="expires">Until ${s.pretty(s.day(p.int("days_valid")))}</p>$button"""))
}

internal fun Req.film(): Any = s.movieJson(s.films[id()] ?: notFound("Film"))

// Reservations and conversations.

private fun Req.ownConversation(id: Int?): ConversationRec {
    val g = guest()
    return s.conversations[id]?.takeIf { it.guestId == g.id } ?: notFound("Conversation")
}

/** POST {C}conversations: {"message","post_id","parameters":{name:value}} reserves an item of a post. */
internal fun Req.reserve(): Any {
    val g = member()
    val b = body()
    val postId = b.int("post_id") ?: b.int("postId") ?: invalid(mapOf("post_id" to listOf("required")))
    val p = s.posts[postId] ?: notFound("Post")
    val wanted = p.o("parameters") ?: JsonObject()
    if (wanted.size() == 0) fail(422, "NOT_RESERVABLE", "This item cannot be reserved.")
    val given = b.o("parameters")?.entrySet()?.associate { it.key to it.value.asString }.orEmpty()
    val errors = wanted.entrySet().mapNotNull { (name, options) ->
        val choices = options.asJsonArray.map { it.asString }
        val value = given[name]
        when {
            choices.isEmpty() -> null
            value.isNullOrBlank() -> name to listOf("required")
            value !in choices -> name to listOf("in:" + choices.joinToString(","))
            else -> null
        }
    }.toMap() + (given.keys - wanted.keySet()).associateWith { listOf("unknown") }
    if (errors.isNotEmpty()) invalid(errors, "Please choose: ${errors.keys.joinToString(", ")}")
    val c = ConversationRec(s.newId(), g.id, p.id, p.int("shop_id")!!, given, s.now())
    val details = given.filterValues { it.isNotBlank() }.entries.joinToString(", ") { "${it.key}: ${it.value}" }
    val text = listOf(b.str("message").orEmpty(), details).filter { it.isNotBlank() }.joinToString("\n").ifBlank { "Reservation request" }
    c.messages += MessageRec(s.newId(), text, "GUEST_RESERVE", "Guest", c.createdAt)
    s.conversations[c.id] = c
    return s.conversationJson(c)
}

internal fun Req.conversations(): Any {
    val g = guest()
    return s.conversations.values.filter { it.guestId == g.id }.sortedByDescending { it.updatedAt }.map { s.conversationJson(it) }
}

internal fun Req.conversation(): Any = s.conversationJson(ownConversation(id()))

/** POST {V}messages: {"conversation_id","content","action"}; GUEST_CANCEL cancels, GUEST_PICKED_UP confirms the pickup. */
internal fun Req.message(): Any {
    val b = body()
    b.require("conversation_id", "action")
    val c = ownConversation(b.int("conversation_id"))
    val action = b.str("action")!!
    val content = b.str("content").orEmpty()
    if (c.state in FINAL_STATES) fail(422, "CONVERSATION_CLOSED", "This reservation is closed.")
    c.state = when (action) {
        "GUEST_MESSAGE" -> {
            if (content.isBlank()) invalid(mapOf("content" to listOf("required")), "Please write a message.")
            when (c.state) { "WAITING_FOR_GUEST" -> "WAITING_FOR_SHOP"; "READY_FOR_PICKUP" -> "RFP_WFS"; else -> c.state }
        }
        "GUEST_CANCEL" -> "GUEST_CANCELED"
        "GUEST_PICKED_UP" -> if (c.state in setOf("READY_FOR_PICKUP", "RFP_WFS")) "PICKED_UP"
            else fail(422, "NOT_READY", "The item is not ready for pickup yet.")
        else -> invalid(mapOf("action" to listOf("in:GUEST_MESSAGE,GUEST_CANCEL,GUEST_PICKED_UP")))
    }
    val m = MessageRec(s.newId(), content, action, "Guest", s.now())
    c.messages += m
    c.updatedAt = m.at
    return s.messageJson(c, m)
}

/** The shop's side of a reservation (used through [BackendStandIn.shopAnswers]). */
internal fun MallState.shopAction(c: ConversationRec, action: String, content: String) {
    if (c.state in FINAL_STATES) fail(422, "CONVERSATION_CLOSED", "This reservation is closed.")
    c.state = when (action) {
        "SHOP_MESSAGE" -> when (c.state) { "WAITING_FOR_SHOP" -> "WAITING_FOR_GUEST"; "RFP_WFS" -> "READY_FOR_PICKUP"; else -> c.state }
        "SHOP_CONFIRM" -> "READY_FOR_PICKUP".also { c.pickupDeadline = now().plus(Duration.ofDays(2)) }
        "SHOP_DECLINE" -> "SHOP_DECLINED"
        "SHOP_PICKED_UP" -> "PICKED_UP"
        "SHOP_NOT_PICKED_UP" -> "NOT_PICKED_UP"
        else -> invalid(mapOf("action" to listOf("unknown")))
    }
    c.messages += MessageRec(newId(), content, action, "ShopUser", now())
    c.updatedAt = now()
}

// Search over shops, posts, rewards, activities and films.

private fun Req.searchGroup(type: String, q: String): JsonObject {
    fun hit(vararg texts: String?) = texts.any { it?.contains(q, ignoreCase = true) == true }
    fun item(id: Int, title: String?, thumb: JsonObject?) =
        obj("id" to id, "type" to type, "title" to title.orEmpty(), "thumbnail" to thumb?.let { s.mediaUrl(it.id, "mobile") })
    val items = when (type) {
        "shops" -> mall.ints("shop_ids").mapNotNull { s.shops[it] }.filter { it.bool("active") }
            .filter { sh -> hit(sh.str("name"), sh.str("description")) || sh.ints("categories").any { hit(s.categories[it]?.str("name")) } }
            .map { item(it.id, it.str("name"), it.o("logo")) }
        "posts" -> s.livePosts().filter { hit(it.str("name"), it.str("description"), it.str("label"), s.shops[it.int("shop_id")]?.str("name")) }
            .map { item(it.id, it.str("name"), it.o("thumbnail")) }
        "prizes" -> s.rewards.values.filter { hit(it.str("name"), it.str("description"), it.str("info")) }
            .map { item(it.id, it.str("name"), it.o("thumbnail")) }
        "activities" -> s.activities.values.filter { hit(it.str("name"), it.str("description"), it.str("place")) }
            .map { item(it.id, it.str("name"), it.o("thumbnail")) }
        "films" -> s.films.values.filter { hit(it.str("title")) }.map { item(it.id, it.str("title"), it.o("poster")) }
        else -> notFound("Search type")
    }
    return obj("group" to type, "items" to items)
}

private fun Req.searchQuery(): String = query("q")?.trim()?.takeIf { it.isNotEmpty() } ?: invalid(mapOf("q" to listOf("required")))

internal fun Req.searchPrimary(): Any = searchGroup(groups[0], searchQuery())

internal fun Req.searchRelated(): Any {
    val q = searchQuery()
    searchGroup(groups[0], q)
    return listOf("shops", "posts", "prizes", "activities", "films").filter { it != groups[0] }
        .map { searchGroup(it, q) }.filter { it.getAsJsonArray("items").size() > 0 }
}

// Web pages and images behind the URLs of the seed.

internal fun page(title: String, body: String) =
    "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>$title</title></head>" +
        "<body><h1>$title</h1>$body</body></html>"

internal fun Req.webPage(): Any {
    val parts = groups[0].split("/")
    val org = s.org
    val html = when (parts[0]) {
        "terms" -> page("Terms of use", "<p>Terms of use of ${org.str("name")}, version ${s.termsVersion}.</p>")
        "privacy" -> page("Privacy policy", "<p>How ${org.str("name")} handles your data. Contact: ${org.str("support_email")}.</p>")
        "map" -> page("Map", "<ul>" + org.ints("shop_ids").mapNotNull { s.shops[it] }.filter { it.bool("active") }
            .joinToString("") { "<li>${it.str("name")}: ${it.str("floor")}</li>" } + "</ul>")
        "parking" -> s.seed.o("parking")!!.let {
            page("Parking", "<p>The first ${it.int("free_minutes")} minutes are free, then ${"%.2f".format((it.int("cents_per_hour") ?: 0) / 100.0)} EUR per hour.</p>")
        }
        "shops" -> s.shops[parts.getOrNull(1)?.toIntOrNull()]?.let { page(it.str("name")!!, it.str("description")!!) }
        "films" -> s.films[parts.getOrNull(1)?.toIntOrNull()]?.let { f ->
            page(f.str("title")!!, "<ul>" + f.objs("shows").joinToString("") { "<li>${s.pretty(s.day(it.int("day")))} ${it.str("time")}</li>" } + "</ul>")
        }
        "activities" -> s.activities[parts.getOrNull(1)?.toIntOrNull()]?.let { a ->
            page(a.str("name")!!, "<p>${s.activityTime(a)}, ${a.str("place")}</p>${a.str("description")}")
        }
        else -> null
    } ?: notFound("Page")
    return Page(html)
}

/** GET/POST {B}password: the forgot-password page that the app opens in a WebView. */
internal fun Req.passwordPage(): Any {
    if (method == "GET") return Page(page("Forgot your password?",
        "<form method=\"post\"><input type=\"email\" name=\"email\" placeholder=\"Email\"><button type=\"submit\">Send link</button></form>"))
    val email = bodyText.split("&").map { it.split("=") }.firstOrNull { it[0] == "email" }?.getOrNull(1)
        ?.let { java.net.URLDecoder.decode(it, "UTF-8") }.orEmpty().trim()
    if (email.isEmpty()) return Page(page("Forgot your password?", "<p>Please enter your email address.</p>"))
    s.passwordResets += email
    return Page(page("Check your inbox", "<p>If an account exists for $email, we sent a link to reset the password.</p>"))
}

/** GET {B}media/{id}/{size}.png: a plain image of the seed's size (scaled per size), coloured by id. */
internal fun Req.mediaImage(): Any {
    val id = id()
    val spec = findMedia(s.seed, id) ?: notFound("Image")
    val w = spec.int("width")!!
    val h = spec.int("height")!!
    val width = when (groups[1]) { "original" -> w; "large" -> minOf(w, 1024); "mobile" -> minOf(w, 640); "thumbnail" -> minOf(w, 160); else -> notFound("Image") }
    val height = maxOf(1, h * width / w)
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
    val g = image.createGraphics()
    g.color = Color.getHSBColor((id * 0.618f) % 1f, 0.45f, 0.85f)
    g.fillRect(0, 0, width, height)
    g.dispose()
    return Png(ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
}

private fun findMedia(e: com.google.gson.JsonElement, id: Int): JsonObject? = when {
    e.isJsonObject -> e.asJsonObject.let { o ->
        if (o.int("id") == id && o.has("width") && o.has("height") && !o.has("name")) o
        else o.entrySet().asSequence().mapNotNull { findMedia(it.value, id) }.firstOrNull()
    }
    e.isJsonArray -> e.asJsonArray.asSequence().mapNotNull { findMedia(it, id) }.firstOrNull()
    else -> null
}
