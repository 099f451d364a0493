/*
 * Serializes an AnalyticsEvent with Gson and copies each top-level JSON field as a string:
 * toBundle keeps keys as they are, while toMap lowercases them under Locale.US.
 */
package it.quanolio.shopping.util.events

import android.os.Bundle

import com.google.gson.Gson

import java.util.HashMap
import java.util.Locale

fun AnalyticsEvent.toBundle(gson: Gson = Gson()): Bundle {
    val json = gson.toJsonTree(this).asJsonObject
    return Bundle().apply {
        json.keySet().forEach {
            // Each serialized field must be a JSON primitive for getAsJsonPrimitive; Gson by
            // default leaves out null fields, so they never reach this loop.
            putString(it, json.getAsJsonPrimitive(it).asString)
        }
    }
}

fun AnalyticsEvent.toMap(gson: Gson = Gson()): HashMap<String, String> {
    val map: HashMap<String, String> = HashMap()
    val json = gson.toJsonTree(this).asJsonObject
    json.keySet().forEach {
        map[it.lowercase(Locale.US)] = json.getAsJsonPrimitive(it).asString
    }
    return map
}
