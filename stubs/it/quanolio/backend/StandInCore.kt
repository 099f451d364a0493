// Stand-in for the mall's backend (the Quanolio REST API that the app calls): request context, errors, JSON helpers.
package it.quanolio.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import okhttp3.mockwebserver.RecordedRequest

/** The three API bases: {V} = base + version, {C} = base + "consumer/v9/", {B} = base. */
internal enum class Base { V, C, B }

/** An error answer: {"error":{"code","formatted_message","message":{field:[rules]}}}. */
internal class ApiError(
    val status: Int,
    val code: String,
    val text: String?,
    val fields: Map<String, List<String>>? = null,
) : RuntimeException(code) {
    fun body(): JsonObject = JsonObject().apply {
        add("error", JsonObject().apply {
            addProperty("code", code)
            text?.let { addProperty("formatted_message", it) }
            fields?.let { add("message", el(it)) }
        })
    }
}

internal fun fail(status: Int, code: String, text: String?, fields: Map<String, List<String>>? = null): Nothing =
    throw ApiError(status, code, text, fields)

internal fun invalid(fields: Map<String, List<String>>, text: String? = null): Nothing =
    fail(422, "VALIDATION_FAILED", text ?: "Please check: ${fields.keys.joinToString(", ")}", fields)

internal fun notFound(what: String): Nothing = fail(404, "NOT_FOUND", "$what not found")

/** Non-JSON answers. */
internal class Page(val html: String)
internal class Png(val bytes: ByteArray)

internal class Route(val method: String, val base: Base, pattern: String, val keyed: Boolean, val handler: (Req) -> Any) {
    val regex = Regex(pattern)
}

/** One request as the handlers see it: path groups, body, the caller's mall and guest. */
internal class Req(
    val s: MallState,
    val method: String,
    val base: Base,
    val groups: List<String>,
    private val raw: RecordedRequest,
    val bodyText: String,
) {
    fun header(name: String): String? = raw.getHeader(name)
    fun query(name: String): String? = raw.requestUrl?.queryParameter(name)

    val json: JsonElement? by lazy {
        bodyText.takeIf { it.isNotBlank() }?.let {
            runCatching { JsonParser.parseString(it) }.getOrElse { invalid(mapOf("body" to listOf("json")), "The request is not valid JSON") }
        }
    }

    fun body(): JsonObject = json as? JsonObject ?: invalid(mapOf("body" to listOf("required")), "The request has no data")

    fun id(i: Int = 0): Int = groups[i].toIntOrNull() ?: notFound("Item")

    /** The mall chosen by X-Api-Key. */
    val mall: JsonObject by lazy {
        val key = header("X-Api-Key") ?: fail(403, "API_KEY_MISSING", "This app is not set up for a mall")
        s.malls.firstOrNull { it.str("key") == key } ?: fail(403, "API_KEY_INVALID", "This app is not set up for a mall")
    }

    /** Bearer session first; otherwise X-Guest-Id of an anonymous guest. */
    val caller: GuestRec? by lazy {
        val auth = header("Authorization")
        if (auth != null && auth.startsWith("Bearer ")) {
            val expired = "Your session has expired. Please sign in again."
            val id = s.sessions[auth.removePrefix("Bearer ").trim()] ?: fail(401, "SESSION_EXPIRED", expired)
            s.guests[id] ?: fail(401, "SESSION_EXPIRED", expired)
        } else {
            header("X-Guest-Id")?.trim()?.toIntOrNull()?.let { s.guests[it] }?.takeIf { !it.registered }
        }
    }

    fun guest(): GuestRec = caller ?: fail(401, "GUEST_UNKNOWN", "We could not recognise this device. Please restart the app.")

    fun member(): GuestRec = guest().also {
        if (!it.registered) fail(403, "SIGN_IN_REQUIRED", "Please sign in to continue.")
    }

    /** Followed shops: X-Subscriptions when sent, else those stored for the caller. */
    val subscriptions: Set<Int>
        get() = header("X-Subscriptions")?.split(",")?.mapNotNull { it.trim().toIntOrNull() }?.toSet()
            ?: caller?.subscriptions ?: emptySet()
}

internal val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

internal fun el(v: Any?): JsonElement = when (v) {
    null -> JsonNull.INSTANCE
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject().apply { v.forEach { (k, x) -> add(k.toString(), el(x)) } }
    is Iterable<*> -> JsonArray().apply { v.forEach { add(el(it)) } }
    else -> JsonPrimitive(v.toString())
}

internal fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply { pairs.forEach { (k, v) -> add(k, el(v)) } }

/** A copy of the given keys (missing ones as null) plus the computed pairs. */
internal fun JsonObject.pick(vararg keys: String): JsonObject = JsonObject().also { o -> keys.forEach { o.add(it, get(it) ?: JsonNull.INSTANCE) } }
internal fun JsonObject.with(vararg pairs: Pair<String, Any?>): JsonObject = apply { pairs.forEach { (k, v) -> add(k, el(v)) } }

internal fun JsonObject.str(k: String): String? =
    get(k)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
internal fun JsonObject.int(k: String): Int? =
    get(k)?.takeUnless { it.isJsonNull }?.let { runCatching { it.asInt }.getOrNull() }
internal fun JsonObject.bool(k: String): Boolean = get(k)?.takeUnless { it.isJsonNull }?.let { runCatching { it.asBoolean }.getOrNull() } ?: false
internal fun JsonObject.o(k: String): JsonObject? = get(k) as? JsonObject
internal fun JsonObject.objs(k: String): List<JsonObject> = (get(k) as? JsonArray)?.mapNotNull { it as? JsonObject } ?: emptyList()
internal fun JsonObject.ints(k: String): List<Int> = (get(k) as? JsonArray)?.mapNotNull { runCatching { it.asInt }.getOrNull() } ?: emptyList()
internal fun JsonObject.strs(k: String): List<String> = (get(k) as? JsonArray)?.mapNotNull { runCatching { it.asString }.getOrNull() } ?: emptyList()
internal val JsonObject.id: Int get() = int("id")!!

/** Checks that the body holds every listed field with a non-blank value. */
internal fun JsonObject.require(vararg keys: String) {
    val missing = keys.filter { str(it).isNullOrBlank() }
    if (missing.isNotEmpty()) invalid(missing.associateWith { listOf("required") })
}
