// Stand-in for the mall's backend (the Quanolio REST API that the app calls): guests, sessions, verification,
// consent, conversion of anonymous guests, follows, push endpoints, analytics events and the mall selector.
package it.quanolio.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
private val PHONE = Regex("^\\+?[0-9 ]{8,20}$")

private fun MallState.byEmail(email: String?) = guests.values.firstOrNull { it.registered && it.email.equals(email?.trim(), ignoreCase = true) }

private fun MallState.checkNewEmail(email: String) {
    if (!EMAIL.matches(email)) invalid(mapOf("email" to listOf("email")), "Please enter a valid email address.")
    if (byEmail(email) != null) invalid(mapOf("email" to listOf("taken")), "An account with this email already exists.")
}

private fun checkPassword(password: String) {
    if (password.length < 6) invalid(mapOf("password" to listOf("min:6")), "The password needs at least 6 characters.")
}

private fun MallState.checkCredentials(email: String?, password: String?): GuestRec {
    val g = byEmail(email)
    if (g == null || g.password != password) fail(401, "INVALID_CREDENTIALS", "Wrong email or password.")
    return g
}

/** The SMS step, when the caller's mall asks for phone verification. */
private fun Req.checkSmsCode(g: GuestRec, smsCode: String?) {
    if (!mall.bool("require_phone_verification")) return
    when {
        g.phone == null -> invalid(mapOf("phone" to listOf("missing")), "Please add your phone number.")
        smsCode.isNullOrBlank() -> invalid(mapOf("sms_code" to listOf("required")), "Please enter the code we sent you by SMS.")
        s.smsCodes[g.id] != smsCode.trim() -> invalid(mapOf("sms_code" to listOf("invalid")), "The code is not correct.")
    }
    s.smsCodes.remove(g.id)
}

private fun MallState.facebookGuest(token: String): GuestRec =
    guests.values.firstOrNull { it.fbToken == token } ?: newGuest(registered = false).also {
        it.fbToken = token
        it.email = facebookEmails[token]
        register(it)
    }

/** POST {V}sessions: email + password (+ sms_code), Facebook token (+ sms_code) or Active Directory tokens. */
internal fun Req.login(): Any {
    val b = body()
    val g = when {
        b.has("fbtoken") -> {
            b.require("fbtoken")
            s.facebookGuest(b.str("fbtoken")!!).also { checkSmsCode(it, b.str("sms_code")) }
        }
        b.has("id_token") || b.has("auth_token") -> {
            b.require("auth_token", "id_token")
            val idToken = b.str("id_token")!!
            s.guests.values.firstOrNull { it.adIdToken == idToken } ?: s.newGuest(false).also { it.adIdToken = idToken; s.register(it) }
        }
        else -> {
            b.require("email", "password")
            s.checkCredentials(b.str("email"), b.str("password")).also { checkSmsCode(it, b.str("sms_code")) }
        }
    }
    header("X-Guest-Id")?.toIntOrNull()?.takeIf { it in s.pendingConversions }?.let { s.guests[it] }?.let { s.convert(it, g) }
    val token = s.token()
    s.sessions[token] = g.id
    return obj("token" to token)
}

/** POST {V}sessions/logout: ends the session named by the Bearer token, if it is still open. */
internal fun Req.logout(): Any {
    header("Authorization")?.removePrefix("Bearer ")?.trim()?.let { s.sessions.remove(it) }
    return JsonObject()
}

/** POST {V}verify: checks the credentials and sends an SMS code to the guest's phone. */
internal fun Req.verify(): Any {
    val b = body()
    val g = if (!b.str("fbtoken").isNullOrBlank()) s.facebookGuest(b.str("fbtoken")!!) else {
        b.require("email", "password")
        s.checkCredentials(b.str("email"), b.str("password"))
    }
    b.str("phone")?.takeIf { it.isNotBlank() }?.let {
        if (!PHONE.matches(it.trim())) invalid(mapOf("phone" to listOf("invalid")), "Please enter a valid phone number.")
        g.phone = it.trim()
    }
    val phone = g.phone ?: invalid(mapOf("phone" to listOf("missing")), "Please add your phone number.")
    s.smsCodes[g.id] = s.digits(6)
    return obj("code" to 200, "status" to "sent", "sent_to" to phone.filter { it.isDigit() }.takeLast(3))
}

/** POST {V}guests: no body creates an anonymous guest; {email, password} signs up. */
internal fun Req.createGuest(): Any {
    val b = json as? JsonObject
    if (b == null || b.size() == 0) return s.guestJson(s.newGuest(registered = false))
    b.require("email", "password")
    val email = b.str("email")!!.trim()
    s.checkNewEmail(email)
    checkPassword(b.str("password")!!)
    val g = s.newGuest(registered = false)
    g.email = email
    g.password = b.str("password")
    s.register(g)
    return s.guestJson(g)
}

internal fun Req.currentGuest(): Any = s.guestJson(guest())

/** PUT {V}guests/me: one of email, password, allow_third_party_data. */
internal fun Req.updateGuest(): Any {
    val g = guest()
    val b = body()
    val unknown = b.keySet() - setOf("email", "password", "allow_third_party_data")
    if (unknown.isNotEmpty() || b.size() == 0) invalid((unknown.ifEmpty { setOf("body") }).associateWith { listOf("unknown") })
    if (b.has("email") || b.has("password")) member()
    b.str("email")?.let { if (!it.trim().equals(g.email, ignoreCase = true)) s.checkNewEmail(it.trim()); g.email = it.trim() }
    b.str("password")?.let { checkPassword(it); g.password = it }
    if (b.has("allow_third_party_data")) g.allowThirdParty = b.bool("allow_third_party_data")
    return s.guestJson(g)
}

internal fun Req.deleteGuest(): Any {
    val g = guest()
    s.guests.remove(g.id)
    s.sessions.values.removeAll { it == g.id }
    return JsonObject()
}

/** PUT {V}guests/{id}/relationships/subscriptions: [{"id":shopId}, ...] replaces the followed shops. */
internal fun Req.putSubscriptions(): Any {
    val g = guest()
    if (g.id != id()) fail(403, "FORBIDDEN", "You can only change your own shops.")
    val ids = (json as? JsonArray ?: invalid(mapOf("subscriptions" to listOf("array")))).map { it.asJsonObject.int("id") }
    val mallShops = mall.ints("shop_ids")
    if (ids.any { it == null || it !in mallShops }) invalid(mapOf("id" to listOf("exists")), "Unknown shop.")
    g.subscriptions.clear()
    g.subscriptions += ids.filterNotNull()
    return g.subscriptions.map { s.shopJson(s.shops[it]!!) }
}

/** POST {C}follow-categories: {"shop_categories":"1,5","guest_id":n}. */
internal fun Req.followCategories(): Any {
    val g = guest()
    val b = body()
    b.require("shop_categories")
    if (b.int("guest_id") != g.id) invalid(mapOf("guest_id" to listOf("invalid")))
    val ids = b.str("shop_categories")!!.split(",").map { it.trim().toIntOrNull() }
    if (ids.any { it == null || it !in mall.ints("category_ids") }) invalid(mapOf("shop_categories" to listOf("exists")))
    g.categories.clear()
    g.categories += ids.filterNotNull()
    return JsonObject()
}

/** POST {C}convert/{old_guest_id}: the anonymous guest's data passes to the guest that signs in. */
internal fun Req.convertGuest(): Any {
    val old = s.guests[id()] ?: notFound("Guest")
    if (old.registered) invalid(mapOf("old_guest_id" to listOf("anonymous")))
    val c = caller
    if (c != null && c.registered) return s.convert(old, c)
    s.pendingConversions += old.id
    return listOf("pending")
}

internal fun Req.consent(): Any {
    member().termsVersion = s.termsVersion
    return JsonObject()
}

internal fun Req.profileArchive(): Any {
    member().archiveRequests += s.now()
    return JsonObject()
}

internal fun Req.profileDeleteText(): Any = obj("consumer_delete_text" to mall.str("delete_text").orEmpty())

internal fun Req.requestEmailChange(): Any {
    val g = member()
    val b = body()
    b.require("email")
    val email = b.str("email")!!.trim()
    s.checkNewEmail(email)
    g.pendingEmail = email to s.digits(6)
    return JsonObject()
}

internal fun Req.confirmEmailChange(): Any {
    val g = member()
    val b = body()
    b.require("email", "code")
    val pending = g.pendingEmail
    if (pending == null || !pending.first.equals(b.str("email")!!.trim(), true) || pending.second != b.str("code")!!.trim())
        invalid(mapOf("code" to listOf("invalid")), "The code is not correct.")
    g.email = pending.first
    g.pendingEmail = null
    return s.guestJson(g)
}

/** POST {V}endpoints: {"guest_id","token"} registers the device's push token. */
internal fun Req.pushEndpoint(): Any {
    val g = guest()
    val b = body()
    b.require("token")
    if (b.int("guest_id") != g.id) invalid(mapOf("guest_id" to listOf("invalid")))
    s.endpoints.removeAll { it.str("token") == b.str("token") }
    val e = obj("id" to s.newId(), "guest_id" to g.id, "token" to b.str("token"))
    s.endpoints += e
    return e
}

/** POST {V}events: a JSON array of analytics events. */
internal fun Req.events(): Any {
    val list = json as? JsonArray ?: invalid(mapOf("events" to listOf("array")))
    if (list.any { !it.isJsonObject }) invalid(mapOf("events" to listOf("objects")))
    s.events += list.map { it.asJsonObject }
    return JsonObject()
}

internal fun Req.malls(): Any = s.malls.map { s.organizationJson(it) }

/** POST {C}malls/switch: {"organization_id","guest_id"?} gives the mall's key, organization and the guest there. */
internal fun Req.switchMall(): Any {
    val b = body()
    b.require("organization_id")
    val target = s.malls.firstOrNull { it.int("id") == b.int("organization_id") } ?: notFound("Mall")
    val c = caller
    val g = when {
        c != null && c.registered -> c
        b.int("guest_id") != null -> s.guests[b.int("guest_id")]?.takeIf { !it.registered } ?: invalid(mapOf("guest_id" to listOf("exists")))
        else -> s.newGuest(registered = false)
    }
    val session = if (g.registered) s.token().also { s.sessions[it] = g.id } else null
    return obj(
        "key" to obj("secret" to target.str("key")),
        "organization" to s.organizationJson(target),
        "guest" to s.guestJson(g),
        "subscriptions" to g.subscriptions.filter { it in target.ints("shop_ids") },
        "session" to session?.let { obj("token" to it) },
    )
}
